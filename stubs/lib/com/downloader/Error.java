/* Stand-in for PRDownloader's error value (see PRDownloader). */
package com.downloader;

public class Error {
    private final String mMessage;

    public Error(String message) {
        mMessage = message;
    }

    public String getServerErrorMessage() {
        return mMessage;
    }
}
