/*
 * Runs one download-screen step: mode 0 shows an info message and resets the bar to an
 * indeterminate 0 of 10000, and any other mode passes the screen's archive list to
 * CharacterScreen.onArchivesReady.
 */
package app.ui;

import com.calledor.game.R;

public final class DownloadUiUpdater implements Runnable {
    public final int mode;
    public final DownloadStep host;

    public DownloadUiUpdater(DownloadStep host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.host.screen.infoText.setText(R.string.launcher_donwload_info_5);

                this.host.screen.progressBar.setIndeterminate(true);
                this.host.screen.progressBar.setMax(10000);
                this.host.screen.progressBar.setProgress(0);
                break;
            case 1:
            default:
                ((CharacterScreen) this.host.screen.activity.getScreen(CharacterScreen.class)).onArchivesReady(this.host.screen.archiveList);
                break;
        }
    }
}
