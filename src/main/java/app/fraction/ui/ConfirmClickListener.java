/*
 * Handles clicks on FractionCoinsHeaderFragment buttons by sending a response through the
 * activity's fraction manager, with the action given at construction picking the response.
 */
package app.fraction.ui;

import android.view.View;

import com.nornerel.core.ui.fraction.FractionManager;
import com.jalnozo.devtech.NvEventQueueActivity;

public final class ConfirmClickListener implements View.OnClickListener {

    public final int action;
    public final FractionCoinsHeaderFragment owner;

    public ConfirmClickListener(FractionCoinsHeaderFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Reads owner.menuIndex at click time, so the latest value is sent.
        switch(action) {
            default:
                NvEventQueueActivity.getInstance().getFractionManager().SendResponse(owner.menuIndex, 0, 0);
                break;
            case 0:
                FractionManager fractionManager = NvEventQueueActivity.getInstance().getFractionManager();
                fractionManager.SendResponse(60, 0, 0);
                // The await manager is hidden and the fraction screen shown only if the manager is
                // still active after the response is sent. If it is not, the click does nothing
                // more.
                if (fractionManager.isActive()) {
                    NvEventQueueActivity.getInstance().getAwaitManager().hide();
                    fractionManager.show();
                }
                break;
        }
    }
}
