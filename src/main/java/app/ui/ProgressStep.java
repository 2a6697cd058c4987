/*
 * Updates the download screen's progress for a file download callback: action 0 shows the
 * downloaded share as a percent on the bar, and any other action shows the info 7 text with an
 * indeterminate full bar.
 */
package app.ui;

import android.content.res.Resources;
import android.widget.TextView;

import com.calledor.game.R;

public final class ProgressStep implements Runnable {
    public final int action;
    public final FileDownloadCallback owner;

    public ProgressStep(FileDownloadCallback fileDownloadCallback, int action) {
        this.action = action;
        this.owner = fileDownloadCallback;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                long downloaded = this.owner.downloadedBytes.value;
                // For 25 MB of 200 MB, 100 / 200 × 25 gives 12.5; the float division keeps the
                // fraction.
                float percent = 100.0f / this.owner.totalBytes.value * downloaded;
                DownloadScreen screen = this.owner.screen;
                TextView infoText = screen.infoText;
                Resources resources = screen.activity.getResources();
                infoText.setText(resources.getString(R.string.launcher_donwload_info_9, percent));
                screen.progressBar.setIndeterminate(false);
                // Scaled by 100 to the 10000 maximum, so 12.5 percent sets progress 1250.
                screen.progressBar.setProgress((int) (percent * 100.0f));
                screen.progressBar.setMax(10000);
                return;
            }
            default: {
                this.owner.screen.infoText.setText(R.string.launcher_donwload_info_7);
                DownloadScreen screen = this.owner.screen;
                screen.progressBar.setIndeterminate(true);
                screen.progressBar.setProgress(10000);
                screen.progressBar.setMax(10000);
                return;
            }
        }
    }
}
