/* Stand-in for PRDownloader's request (see PRDownloader): build() returns the request itself. */
package com.downloader;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private final String mUrl;
    private final File mFile;
    private OnProgressListener mProgressListener;
    private OnDownloadListener mDownloadListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        mUrl = url;
        mFile = new File(dirPath, fileName);
    }

    public DownloadRequest build() {
        return this;
    }

    /**
     * Unlike PRDownloader, which calls this listener when the download starts or resumes, this
     * stub ignores it and never runs it. The pause and cancel setters below drop their listeners
     * the same way.
     */
    public DownloadRequest setOnStartOrResumeListener(Runnable listener) {
        return this;
    }

    public DownloadRequest setOnPauseListener(Runnable listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(Runnable listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        mProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id for PRDownloader.cancel. */
    public int start(OnDownloadListener listener) {
        mDownloadListener = listener;
        return PRDownloader.submit(this);
    }

    void run(Handler main) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                connection.disconnect();
                fail(main, new Error(code + " " + connection.getResponseMessage()));
                return;
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            File dir = mFile.getParentFile();
            if (dir != null) dir.mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(mFile)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) return;
                    out.write(buffer, 0, count);
                    done += count;
                    final Progress progress = new Progress(done, total);
                    if (mProgressListener != null) main.post(() -> mProgressListener.onProgress(progress));
                }
            }
            if (Thread.currentThread().isInterrupted()) return;
            main.post(() -> mDownloadListener.onDownloadComplete());
        } catch (Exception e) {
            if (!Thread.currentThread().isInterrupted()) fail(main, new Error(String.valueOf(e)));
        }
    }

    private void fail(Handler main, Error error) {
        main.post(() -> mDownloadListener.onError(error));
    }
}
