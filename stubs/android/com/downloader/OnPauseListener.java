// Stand-in for the PRDownloader library (not served by any registry): callback for a paused
// request. The app sets it but never pauses, and this stand-in has no pause, so it is not called.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
