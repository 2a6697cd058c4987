/*
 * Dialog button handler. Mode 0 closes the dialog and switches the open DownloadScreen to download
 * mode 4; any other mode only closes the dialog.
 */
package app.ui;

import android.view.View;

public final class NavClickListener implements View.OnClickListener {
    public final int mode;
    public final ScreenOwner owner;

    public NavClickListener(ScreenOwner screenOwner, int i) {
        this.mode = i;
        this.owner = screenOwner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((Dialogs) this.owner.screen.activity.findScreen(Dialogs.class)).close();
                ((DownloadScreen) this.owner.screen.activity.findScreen(DownloadScreen.class)).setDownloadMode(4);
                return;
            default:
                ((Dialogs) this.owner.screen.activity.findScreen(Dialogs.class)).close();
                return;
        }
    }
}
