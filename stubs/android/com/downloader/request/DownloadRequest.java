// Stand-in for the PRDownloader library (not served by any registry): one download. start() fetches
// the URL with HttpURLConnection on PRDownloader's thread pool into dirPath/fileName (through a
// ".temp" file renamed at the end) and reports start, progress, completion, error and cancel on the
// main thread. It returns the request id. cancel() stops the transfer and removes the partial file.
package com.downloader.request;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadRequest {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private int downloadId;
    private volatile boolean cancelled;
    private volatile boolean finished;

    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        this.onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        this.onDownloadListener = listener;
        // The id is a plain running counter, unlike PRDownloader, which derives it from the URL,
        // dirPath and fileName, so there the same download always gets the same id.
        downloadId = NEXT_ID.getAndIncrement();
        PRDownloader.executor().execute(this::run);
        return downloadId;
    }

    public void cancel() {
        if (cancelled || finished) return;
        cancelled = true;
        PRDownloader.mainHandler().post(() -> {
            if (onCancelListener != null) onCancelListener.onCancel();
        });
    }

    private void run() {
        if (cancelled) return;
        post(() -> {
            if (onStartOrResumeListener != null) onStartOrResumeListener.onStartOrResume();
        });
        File dir = new File(dirPath);
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".temp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20_000);
            connection.setReadTimeout(20_000);
            int code = connection.getResponseCode();
            if (code >= 400) {
                Error error = new Error(true, code, connection.getResponseMessage());
                finish(() -> onDownloadListener.onError(error));
                return;
            }
            long total = connection.getContentLengthLong();
            dir.mkdirs();
            long done = 0;
            long lastPost = 0;
            // The temp file is always written from its start, unlike PRDownloader, which can
            // resume a partial ".temp" file by asking the server for the remaining range.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) break;
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                        lastPost = now;
                        postProgress(done, total);
                    }
                }
            }
            if (cancelled) {
                temp.delete();
                return;
            }
            if (done > 0) postProgress(done, total);
            if (target.exists()) target.delete();
            if (!temp.renameTo(target)) throw new IOException("cannot rename " + temp + " to " + target);
            finish(() -> onDownloadListener.onDownloadComplete());
        } catch (IOException | RuntimeException e) {
            temp.delete();
            if (!cancelled) {
                Error error = new Error(false, 0, String.valueOf(e));
                finish(() -> onDownloadListener.onError(error));
            }
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void postProgress(long done, long total) {
        Progress progress = new Progress(done, total);
        post(() -> {
            if (onProgressListener != null) onProgressListener.onProgress(progress);
        });
    }

    private void finish(Runnable callback) {
        finished = true;
        post(callback);
    }

    /** Runs the callback on the main thread unless the request was cancelled in between. */
    private void post(Runnable callback) {
        PRDownloader.mainHandler().post(() -> {
            if (!cancelled) callback.run();
        });
    }
}
