/*
 * Click listener for two HUD controls, picked by mode when it is created. The owner is used only
 * by the non-zero mode, which reaches the client variables through owner.hud.activity, while mode
 * 0 goes through the activity singleton.
 */
package app.hud;

import android.view.View;

import com.nornerel.core.ui.hud.HudManager;
import com.jalnozo.devtech.NvEventQueueActivity;

public final class HudClickListener implements View.OnClickListener {
    public final int mode;

    public final HudVarListener owner;

    public HudClickListener(HudVarListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 opens the notice (NotifyDialog) and clears "fcm_notify"; every other mode stores 2
        // under "call_type".
        switch (mode) {
            case 0:
                final NvEventQueueActivity activity = NvEventQueueActivity.getInstance();
                activity.getDialogNotifyManager().toggle();
                activity.getClientVars().setInt(0, "fcm_notify");
                break;
            default:
                int state = HudManager.callState;
                owner.hud.activity.getClientVars().setInt(2, "call_type");
        }
    }
}
