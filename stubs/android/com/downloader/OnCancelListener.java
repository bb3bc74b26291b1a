// Stand-in for the PRDownloader library (not served by any registry): callback for a cancelled request,
// delivered on the main thread.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
