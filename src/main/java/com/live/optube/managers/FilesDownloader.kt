/*
 * Starts downloads through PRDownloader and reports them to a FileDownloadListener. Only the
 * latest request is kept, so cancelDownload cancels the most recent download and cannot reach
 * earlier ones.
 */
package com.live.optube.managers

import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.request.DownloadRequest

object FilesDownloader {
    private var prDownloader: DownloadRequest? = null

    fun cancelDownload() {
        prDownloader?.cancel()
    }

    fun download(
        url: String,
        folderPath: String,
        fileName: String,
        fileDownloadListener: FileDownloadListener
    ) {
        prDownloader = PRDownloader.download(url, folderPath, fileName)
            .build()
            .setOnStartOrResumeListener {
            }
            .setOnPauseListener {
            }
            .setOnCancelListener {
            }
            .setOnProgressListener { progress ->
                val progressPercent: Long =
                    progress.currentBytes * 100 / progress.totalBytes
                fileDownloadListener.onProgress(
                    progress,
                    progressPercent.toInt()
                )
            }

        prDownloader?.start(object : OnDownloadListener {
            override fun onDownloadComplete() {
                // The reported path is the folder and the file name joined with a slash, matching
                // the arguments given to PRDownloader.
                fileDownloadListener.onDownloadComplete("$folderPath/$fileName")
            }

            override fun onError(error: Error) {
                fileDownloadListener.onError(error)
            }
        })
    }
}
