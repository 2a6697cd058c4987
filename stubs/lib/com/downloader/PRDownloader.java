/*
 * Stand-in for the PRDownloader library (com.downloader), which no registry serves: the members that
 * the launcher's DownloadFragment calls, written from those calls. A download is a plain HTTP GET of
 * the URL into dirPath/fileName on a worker thread; the callbacks arrive on the main thread.
 */
package com.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class PRDownloader {
    private static final AtomicInteger sNextId = new AtomicInteger(1);
    private static final Map<Integer, Future<?>> sRunning = new ConcurrentHashMap<>();
    private static ExecutorService sExecutor;
    private static Handler sMainHandler;

    private PRDownloader() {
    }

    /** Must run once (the application does it) before the first download. */
    public static void initialize(Context context) {
        sExecutor = Executors.newCachedThreadPool();
        sMainHandler = new Handler(Looper.getMainLooper());
    }

    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, dirPath, fileName);
    }

    /** Stops a running download; its partial file stays and no further callback arrives. */
    public static void cancel(int downloadId) {
        Future<?> future = sRunning.remove(downloadId);
        if (future != null) future.cancel(true);
    }

    static int submit(DownloadRequest request) {
        int id = sNextId.getAndIncrement();
        sRunning.put(id, sExecutor.submit(() -> {
            request.run(sMainHandler);
            sRunning.remove(id);
        }));
        return id;
    }
}
