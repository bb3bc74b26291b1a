/*
 * Callbacks for a file download: progress with a percentage, the final path, or an error.
 */
package com.live.optube.managers

import com.downloader.Error
import com.downloader.Progress

interface FileDownloadListener {

    fun onProgress(progress: Progress, totalPercent: Int)

    fun onDownloadComplete(fullPath: String)

    fun onError(error: Error)
}
