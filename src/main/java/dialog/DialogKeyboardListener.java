package dialog;

import com.nornerel.core.ui.dialog.DialogManager;
import com.nornerel.core.views.CustomEditText;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.dispatch.TaskDispatcher;
import app.keyboard.Cleanable;

import input.InputRequestListener;

/**
 * Opens the on-screen keyboard for the dialog's input field, prefilled with the field's current
 * text.
 */
public final class DialogKeyboardListener implements InputRequestListener {
    public final DialogManager manager;

    public DialogKeyboardListener(DialogManager dialogManager) {
        this.manager = dialogManager;
    }

    @Override // input.InputRequestListener
    public final void onInputRequested() {
        DialogManager dialogManager = this.manager;
        Cleanable keyboardManager = NvEventQueueActivity.getInstance().getKeyboardManager();
        CustomEditText customEditText = dialogManager.inputField;
        keyboardManager.showKeyboard(customEditText, false, false, true, false, false, new TaskDispatcher(dialogManager, 1), customEditText.getText().toString());
    }
}
