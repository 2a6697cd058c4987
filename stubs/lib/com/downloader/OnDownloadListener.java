/* Stand-in for PRDownloader's completion listener (see PRDownloader). */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
