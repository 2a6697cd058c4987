/*
 * When the keyboard-open event fires, opens the on-screen keyboard for the DialogManager's input
 * field. It seeds the keyboard with the field's current text and passes a TaskDispatcher with code
 * 1 built on the same manager.
 */
package dialog;

import com.nornerel.core.ui.dialog.DialogManager;
import com.nornerel.core.views.CustomEditText;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.dispatch.TaskDispatcher;
import app.keyboard.KeyboardManager;

import input.OnKeyboardOpenListener;

public final class DialogKeyboardListener implements OnKeyboardOpenListener {
    public final DialogManager manager;

    public DialogKeyboardListener(DialogManager dialogManager) {
        this.manager = dialogManager;
    }

    @Override // input.OnKeyboardOpenListener
    public final void onKeyboardOpen() {
        DialogManager dialogManager = this.manager;
        KeyboardManager keyboardManager = NvEventQueueActivity.getInstance().getKeyboardManager();
        CustomEditText customEditText = dialogManager.inputField;
        keyboardManager.openKeyboard(customEditText, false, false, true, false, false, new TaskDispatcher(dialogManager, 1), customEditText.getText().toString());
    }
}
