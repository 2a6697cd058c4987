/*
 * Handles clicks on the settings dialog buttons. Kind 0 only closes the dialog. Any other kind
 * first asks the running activity to show its voice settings and then closes the dialog.
 */
package app.settings.listeners;

import android.view.View;

import com.nornerel.core.ui.settingsdialog.SettingsDialogManager;
import com.jalnozo.devtech.NvEventQueueActivity;

/** Click listener for the settings dialog buttons; {@code kind} selects the action. */
public final class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final SettingsDialogManager manager;

    public ActionClickListener(SettingsDialogManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        // Only 0 is matched explicitly, so kinds such as 1 or 7 all take the voice-settings
        // branch.
        switch (kind) {
            case 0: {
                manager.close();
            } break;
            default: {
                NvEventQueueActivity.getInstance().showVoiceSettings();
                manager.close();
            } break;
        }
    }
}
