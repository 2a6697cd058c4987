/*
 * Serves several recover-screen buttons with one class, each instance getting an action code that
 * picks its behaviour; codes 2 and 3 both show the not-found dialog, and unknown codes only clear
 * the dialog's buttons.
 */
package app.ui;

import android.view.View;

import app.dispatch.TaskDispatcher;

public final class RecoverClickListener implements View.OnClickListener {
    public final int action;
    public final RecoverScreen screen;

    public RecoverClickListener(RecoverScreen screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        RecoverScreen recoverScreen = this.screen;
        switch (action) {
            case 0: {
                ((MessageDialog) recoverScreen.activity.getScreen(MessageDialog.class)).clearButtons();
                // The callback runs with null before the screen closes, and only when one is set.
                TaskDispatcher callback = recoverScreen.callback;
                if (callback != null) {
                    callback.dispatch(null);
                }
                recoverScreen.activity.closeScreen(RecoverScreen.class);
                return;
            }
            case 1:
                recoverScreen.activity.showScreen(BlackListAdapter.class);
                return;
            case 2:
                recoverScreen.showNotFoundDialog();
                return;
            case 3:
                recoverScreen.showNotFoundDialog();
                return;
            default:
                ((MessageDialog) recoverScreen.activity.getScreen(MessageDialog.class)).clearButtons();
                return;
        }
    }
}
