// Stand-in for the PRDownloader library (not served by any registry): callback for the moment the request starts running,
// delivered on the main thread.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
