/*
 * Click listener for the dialog's buttons. Each click plays DialogManager's shared scale animation
 * on the button and answers the dialog through respond, passing the stored selectedIndex and
 * inputText.
 */
package dialog;

import android.view.View;

import com.nornerel.core.ui.dialog.DialogManager;

public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final DialogManager manager;

    public DialogButtonListener(DialogManager dialogManager, int mode) {
        this.mode = mode;
        this.manager = dialogManager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        DialogManager dialogManager = this.manager;
        switch (mode) {
            // Mode 0 answers with code 1; every other mode answers with code 0.
            case 0:
                view.startAnimation(DialogManager.scaleAnimation);
                dialogManager.respond(1, dialogManager.selectedIndex, dialogManager.inputText);
                return;
            default:
                view.startAnimation(DialogManager.scaleAnimation);
                dialogManager.respond(0, dialogManager.selectedIndex, dialogManager.inputText);
                return;
        }
    }
}
