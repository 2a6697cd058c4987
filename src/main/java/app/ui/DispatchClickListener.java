/*
 * Click listener that reads its first and second fields as different types depending on i. For 0
 * and 1, second is a listener that gets the click with the ColorPicker's content view, and then
 * the picker is dismissed. Any other value treats first as a TaskDispatcher targeting a
 * RecoverScreen and second as the chosen ItemInfo.
 */
package app.ui;

import android.view.View;

import app.config.ItemInfo;
import app.dispatch.TaskDispatcher;

public final class DispatchClickListener implements View.OnClickListener {
    public final int i;
    public final Object first;
    public final Object second;

    public DispatchClickListener(int i, Object first, Object second) {
        this.i = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.i) {
            case 0:
                ((View.OnClickListener) this.second).onClick(((ColorPicker) this.first).contentView);
                ((ColorPicker) this.first).dismiss();
                return;
            case 1:
                ((View.OnClickListener) this.second).onClick(((ColorPicker) this.first).contentView);
                ((ColorPicker) this.first).dismiss();
                return;
            default:
                TaskDispatcher taskDispatcher = (TaskDispatcher) this.first;
                ((MessageDialog) ((RecoverScreen) taskDispatcher.target).activity.getScreen(MessageDialog.class)).clearButtons();
                RecoverScreen recoverScreen = (RecoverScreen) taskDispatcher.target;
                TaskDispatcher callback = recoverScreen.callback;
                // The callback is optional, and the screen closes even when none is set. It runs
                // before closeScreen, while the RecoverScreen is still open.
                if (callback != null) {
                    callback.onAccountSelected((ItemInfo) this.second);
                }
                recoverScreen.activity.closeScreen(RecoverScreen.class);
                return;
        }
    }
}
