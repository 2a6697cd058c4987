/*
 * Responds to settings toggles by sending the new checked state either to the running activity's
 * keyboard manager or to the dialog manager's boolean setting callback. The kind given to the
 * constructor picks the route on every change. Kinds 0 and 1 act on the keyboard. Kind 2 reports
 * setting 2, and every other kind reports setting 3.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import app.dialog.listeners.BuyLogClickListener;

import com.nornerel.core.ui.settingsdialog.SettingsDialogManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

/**
 * Settings checkbox/toggle listener; {@code kind} selects which setting it changes.
 */
public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final SettingsDialogManager manager;

    public SettingCheckListener(SettingsDialogManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The keyboard cases hide the keyboard before they apply the new mode.
        switch (kind) {
            case 0: {
                NvEventQueueActivity.getInstance().getKeyboardManager().hideKeyboard();
                NvEventQueueActivity.getInstance().getKeyboardManager().setResizableKeyboard(isChecked);
            } break;
            case 1: {
                NvEventQueueActivity.getInstance().getKeyboardManager().hideKeyboard();
                NvEventQueueActivity.getInstance().getKeyboardManager().setAutoShoot(isChecked);
                // The explanatory dialog appears only when the option is switched on, not when it
                // is switched off. Its body joins six string resources in order, and its click
                // listener receives this listener with code 19.
                if (isChecked) {
                    NvEventQueueActivity.getInstance().getUiDialogManager().showDialog(
                            manager.activity.getResources().getString(R.string.fragment_settings_dialog_text_1),
                            manager.activity.getResources().getString(R.string.fragment_settings_dialog_text_2)
                                    + manager.activity.getResources().getString(R.string.fragment_settings_dialog_text_3)
                                    + manager.activity.getResources().getString(R.string.fragment_settings_dialog_text_4)
                                    + manager.activity.getResources().getString(R.string.fragment_settings_dialog_text_5)
                                    + manager.activity.getResources().getString(R.string.fragment_settings_dialog_text_6)
                                    + manager.activity.getResources().getString(R.string.fragment_settings_dialog_text_7),
                            manager.activity.getResources().getString(R.string.fragment_settings_dialog_text_8),
                            "",
                            new BuyLogClickListener(this, 19),
                            null
                    );
                }
            } break;
            case 2: {
                // Setting 2 receives the checked state unchanged.
                manager.onSettingChangeBool(2, isChecked);
            } break;
            // This branch covers every kind other than 0, 1 and 2, so kinds 3 and 5 both report
            // setting 3.
            default: {
                manager.onSettingChangeBool(3, isChecked);
            } break;
        }
    }
}
