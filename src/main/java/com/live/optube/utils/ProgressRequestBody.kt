/*
 * An OkHttp request body that streams a file in 2048-byte chunks and posts upload progress to a
 * FileUploadCallback on the main thread. writeTo counts how many times it has been called, and
 * only its second call posts progress. Each posted update reports a percentage, and onSuccess is
 * also called once the uploaded bytes equal the file length.
 */
package com.live.optube.utils

import android.os.Handler
import android.os.Looper
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBody(private var mFile: File?, private val content_type:String?, var mListener: FileUploadCallback?) :
    RequestBody() {
    /**
     * Incremented on each writeTo and never reset, so a third write would not report progress.
     */
    private var writeToCall = 0
    private val DEFAULT_BUFFER_SIZE = 2048


    override fun contentType(): MediaType? {
        return "${content_type}/*".toMediaTypeOrNull()
    }

    override fun contentLength(): Long {
        // The file must be set; both this and writeTo fail with NullPointerException when it is
        // null.
        return mFile?.length()!!
    }

    override fun writeTo(sink: BufferedSink) {
        writeToCall++
        val fileLength = mFile!!.length()

        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        val `in` = SentryFileInputStream.Factory.create(FileInputStream(mFile), mFile)

        var uploaded: Long = 0

        `in`.use {
            // Posting to the main looper makes the listener run on the main thread no matter which
            // thread OkHttp writes on.
            val handler = Handler(Looper.getMainLooper())
            var read: Int
            while (`in`.read(buffer).also { read = it } != -1) {
                uploaded += read

                sink.write(buffer, 0, read)

                // Progress is only reported on the second write pass
                if(writeToCall ==2) {
                    // One runnable is posted per chunk, carrying the cumulative byte count; the
                    // last one for the file sees uploaded equal to the length.
                    handler.post(ProgressUpdater(uploaded, fileLength))
                }

            }
        }
    }

    inner class ProgressUpdater(private val mUploaded: Long, private val mTotal: Long) :
        Runnable {
        override fun run() {
            if (mListener != null){
                // Done in Long arithmetic, so 1024 of 4096 bytes gives 25 and a full upload gives
                // 100.
                mListener?.onProgressUpdate((100 * mUploaded / mTotal).toInt())
            }
            if (mListener != null && mTotal == mUploaded) {
                mListener?.onSuccess("success")
            }
        }
    }
}
