// Stand-in for the PRDownloader library (not served by any registry): callback for the end of a
// download, with the file in place or with the reason it failed, delivered on the main thread.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
