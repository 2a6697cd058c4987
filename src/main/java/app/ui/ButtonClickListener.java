/*
 * Click handler for a DownloadScreen, chosen by mode. 0 animates the screen's text, 1 opens the
 * FAQ, 2 closes the dialog and then the download screen, and any other value only closes the
 * dialog.
 */
package app.ui;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final DownloadScreen owner;

    public ButtonClickListener(DownloadScreen downloadScreen, int i) {
        this.mode = i;
        this.owner = downloadScreen;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.owner.animateTextChange();
                return;
            case 1:
                this.owner.activity.openScreen(FaqFragment.class);
                return;
            case 2:
                ((Dialogs) this.owner.activity.findScreen(Dialogs.class)).close();
                this.owner.activity.closeScreen(DownloadScreen.class);
                return;
            default:
                ((Dialogs) this.owner.activity.findScreen(Dialogs.class)).close();
                return;
        }
    }
}
