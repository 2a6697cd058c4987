package app.parking;

import app.keyboard.Router;
import app.touchpad.DepositPanel;
import app.touchpad.TouchpadSettingsPanel;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.nornerel.core.views.CustomEditText;

import input.OnKeyboardOpenListener;

/**
 * One game-keyboard hook for the input fields of many screens: the kind says whose field it serves.
 * As a field's OnKeyboardOpenListener it opens the game keyboard on that field, seeded with the
 * field's text, and hears it back as the keyboard's Router: kind 6 the phone's deposit amount
 * (DepositPanel), kind 8 the phone's blacklist number (TouchpadSettingsPanel). Kinds 9 to 11 are
 * the Routers of the SMS fields (app.touchpad.KeyboardOpener). The keyboard types into the field
 * itself, whose text watcher keeps the screen's copy, so the routing hears nothing more.
 */
public final class KeyboardOpenAction implements OnKeyboardOpenListener, Router {
    public final Object owner;
    public final int kind;

    public KeyboardOpenAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onKeyboardOpen() {
        CustomEditText field;
        switch (kind) {
            case 6:
                field = ((DepositPanel) owner).amountInput;
                break;
            case 8:
                field = ((TouchpadSettingsPanel) owner).blackAddEdit;
                break;
            default:
                return;
        }
        // The same flags as the phone's SMS fields (KeyboardOpener).
        NvEventQueueActivity.getInstance().getKeyboardManager().openKeyboard(field, true, false, true, true, true, this, field.getText().toString());
    }

    @Override
    public void onTextInput(String text) {
    }

    @Override
    public void onHeightChanged(int height) {
    }

    @Override
    public void onTextSubmit(String text) {
    }
}
