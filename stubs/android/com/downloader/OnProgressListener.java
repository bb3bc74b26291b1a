// Stand-in for the PRDownloader library (not served by any registry): callback for the bytes received so far,
// delivered on the main thread.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
