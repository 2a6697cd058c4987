/*
 * Opens the game's keyboard manager over one of the SMS fragment's three edit fields when the
 * keyboard is requested. Case 0 uses newMessageInput, case 1 uses smsInput and other indexes use
 * newNumberInput. Each case passes the field's current text and a KeyboardOpenAction that wraps
 * this opener with its own index (9, 10 or 11), which the manager takes as its listener.
 */
package app.touchpad;

import app.keyboard.KeyboardManager;
import app.parking.KeyboardOpenAction;
import com.nornerel.core.views.CustomEditText;
import com.jalnozo.devtech.NvEventQueueActivity;
import input.OnKeyboardOpenListener;

public final class KeyboardOpener implements OnKeyboardOpenListener {
    public final TouchpadSmsFragment owner;
    public final int caseIndex;

    public KeyboardOpener(TouchpadSmsFragment owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onKeyboardOpen() {
        int caseIndex = this.caseIndex;
        TouchpadSmsFragment owner = this.owner;
        CustomEditText editText;
        KeyboardManager keyboard;
        KeyboardOpenAction listener;
        String text;

        switch (caseIndex) {
            case 0:
                // The keyboard manager is fetched from the activity singleton on each call instead
                // of being kept. The five flags are the same in every case, so the cases differ
                // only in the field and the action index.
                keyboard = NvEventQueueActivity.getInstance().getKeyboardManager();
                editText = owner.newMessageInput;
                listener = new KeyboardOpenAction(this, 9);
                text = editText.getText().toString();
                keyboard.openKeyboard(editText, true, false, true, true, true, listener, text);
                break;
            case 1:
                keyboard = NvEventQueueActivity.getInstance().getKeyboardManager();
                editText = owner.smsInput;
                listener = new KeyboardOpenAction(this, 10);
                text = editText.getText().toString();
                keyboard.openKeyboard(editText, true, false, true, true, true, listener, text);
                break;
            default:
                keyboard = NvEventQueueActivity.getInstance().getKeyboardManager();
                editText = owner.newNumberInput;
                listener = new KeyboardOpenAction(this, 11);
                text = editText.getText().toString();
                keyboard.openKeyboard(editText, true, false, true, true, true, listener, text);
        }

    }
}
