/*
 * Updates the download screen's text and progress bar: mode 0 shows zip progress based on how many
 * items are done, and any other mode switches the bar to an indeterminate, full state with a
 * closing message.
 */
package app.ui;

import com.calledor.game.R;

public final class DownloadProgressRunnable implements Runnable {
    public final int mode;
    public final FileDownloadCallback2 owner;

    public DownloadProgressRunnable(FileDownloadCallback2 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Percentage of items done; the progress bar counts in hundredths of a percent.
                float progress = (100f / (float) this.owner.items.size()) * (float) (this.owner.progress.index + 1);

                this.owner.cache.infoText.setText(this.owner.cache.activity.getResources().getString(R.string.launcher_donwload_info_6, progress));

                this.owner.cache.progressBar.setIndeterminate(false);
                // For example, 4 items with the current index at 1 give (100 / 4) * 2 = 50, so the
                // text shows 50 and the bar gets 5000 of 10000.
                this.owner.cache.progressBar.setProgress((int) (progress * 100));
                this.owner.cache.progressBar.setMax(10000);

                // The same percentage is also passed to the cache's reportProgress under the "zip"
                // key.
                this.owner.cache.reportProgress("zip", progress, false);
                break;
            case 1:
            default:
                this.owner.cache.infoText.setText(R.string.launcher_donwload_info_7);

                // Mode 1 and any unknown mode show no percentage: the bar spins and is filled to
                // its 10000 maximum.
                this.owner.cache.progressBar.setIndeterminate(true);
                this.owner.cache.progressBar.setProgress(10000);
                this.owner.cache.progressBar.setMax(10000);
                break;
        }
    }
}
