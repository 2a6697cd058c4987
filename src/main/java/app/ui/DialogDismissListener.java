/*
 * Click listener that, for every value of i, casts along target to reach a MainScreen. It goes
 * through target's own target as a TaskDispatcher, then that one's target as a ScreenBinding, then
 * the binding's screen. It asks that screen's activity for the MessageDialog screen and calls
 * clearButtons on it.
 */
package app.ui;

import android.view.View;

import app.common.ScreenBinding;
import app.dispatch.TaskDispatcher;

public final class DialogDismissListener implements View.OnClickListener {
    public final int i;
    public final TaskDispatcher target;

    public DialogDismissListener(TaskDispatcher taskDispatcher, int i) {
        this.i = i;
        this.target = taskDispatcher;
    }

    @Override
    public final void onClick(View view) {
        // Both branches run the same call, so i does not change what happens.
        switch (this.i) {
            case 0:
                ((MessageDialog) ((MainScreen) ((ScreenBinding) ((TaskDispatcher) this.target.target).target).screen).activity.getScreen(MessageDialog.class)).clearButtons();
                return;
            default:
                ((MessageDialog) ((MainScreen) ((ScreenBinding) ((TaskDispatcher) this.target.target).target).screen).activity.getScreen(MessageDialog.class)).clearButtons();
                return;
        }
    }
}
