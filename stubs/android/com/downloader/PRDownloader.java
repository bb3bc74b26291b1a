// Stand-in for the PRDownloader library (com.mindorks.android:prdownloader, not served by any registry):
// the entry point the app calls. initialize() sets up the download thread and the main-thread handler;
// download() starts building a request that fetches a URL into dirPath/fileName over HTTP.
package com.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.downloader.request.DownloadRequestBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PRDownloader {

    private static ExecutorService executor;
    private static Handler mainHandler;

    private PRDownloader() {
    }

    public static void initialize(Context context) {
        executor = Executors.newFixedThreadPool(3);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** The thread pool the requests run on. */
    public static ExecutorService executor() {
        return executor;
    }

    /** The handler that delivers every callback on the main thread. */
    public static Handler mainHandler() {
        return mainHandler;
    }
}
