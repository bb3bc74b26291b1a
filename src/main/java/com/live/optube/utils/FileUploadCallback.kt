package com.live.optube.utils

/**
 * Progress of a file upload body, posted on the main thread: a percentage while bytes are sent,
 * then success once every byte is written, or an error.
 */
interface FileUploadCallback {
    fun onProgressUpdate(percentage: Int)

    fun onError(message: String)

    fun onSuccess(message: String)
}
