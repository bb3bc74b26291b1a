/*
 * Adapts the FilesDownloader listener interface to three lambdas. startDownload passes the request
 * straight through. Each listener callback writes a log line at error level and then forwards its
 * arguments unchanged to the matching lambda. Progress arrives with a whole percentage, and
 * completion arrives with the folder path and file name joined by a slash.
 */
package com.live.optube.managers

import android.util.Log
import com.downloader.Progress
import com.downloader.Error

object DownloadManager {
    private val TAG = "DownloadManager"

    fun startDownload(
        url: String,
        soundsFolderPath: String,
        fileName: String,
        onProgress: (progress: Progress, percent: Int) -> Unit,
        onDownloadComplete: (fullPath: String) -> Unit,
        onError: (error: Error) -> Unit,
    ) {
        FilesDownloader.download(
            url,
            soundsFolderPath,
            fileName,
            object : FileDownloadListener {
                override fun onProgress(progress: Progress, totalPercent: Int) {
                    Log.e(
                        TAG,
                        "onProgress ${progress.currentBytes}\\${totalPercent}"
                    )
                    onProgress.invoke(progress, totalPercent)
                }

                override fun onDownloadComplete(fullPath: String) {
                    Log.e(TAG, "onDownloadComplete $fullPath")
                    onDownloadComplete.invoke(fullPath)
                }

                override fun onError(error: Error) {
                    Log.e(TAG, "onError $error")
                    onError.invoke(error)
                }
            }
        )
    }
}
