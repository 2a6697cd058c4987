/*
 * Starts an update check for a download, but only while host.downloadThreads still has an entry
 * for this key; otherwise the call returns without a request.
 */
package app.ui;

import app.update.UpdateResponseHandler;

public final class UpdateCheckListener implements UpdateListener {
    public final DownloadScreen host;
    public final BaseScreen key;
    public final int index;
    public final PairListCallback callback;

    public UpdateCheckListener(DownloadScreen host, BaseScreen key, int index, PairListCallback callback) {
        this.host = host;
        this.key = key;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void checkForUpdate(DownloadMode mode) {
        if (!this.host.downloadThreads.containsKey(this.key)) {
            return;
        }

        // The request uses a timeout of 1000 and hands the reply, with the given mode, to
        // UpdateResponseHandler in mode 0.
        this.host.activity.network.requestWithTimeout(this.key, "https://updates.example/update.json", null, false, true, 1000, new UpdateResponseHandler(0, this, mode), null);
    }
}
