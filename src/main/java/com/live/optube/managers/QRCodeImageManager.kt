/*
 * Downloads an image over HTTP into app-private storage and later decodes it back into a Bitmap.
 * downloadUserImage and getImage both resolve the same fixed file in a subfolder of the directory
 * from getDir, so getImage sees only what the latest download wrote. The download reports through
 * a callback and blocks the calling thread, so it belongs off the main thread, where Android
 * rejects network calls.
 */
package com.live.optube.managers

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

private const val DEFAULT_DIRECTORY = "files"

private const val DEFAULT_FOLDER_DIRECTORY = "folder"

private const val IMAGE_FILE_NAME = "QRCodeImage.png"

class QRCodeImageManager(private val context: Context) {

    /**
     * Any exception, such as a malformed URL or an I/O failure, is caught and reported as
     * callback(false, message); success gives callback(true, null).
     */
    fun downloadUserImage(downloadUrl: String, callback: (Boolean, String?) -> Unit) {
        try {

            val cw = ContextWrapper(context)
            val directory = cw.getDir(DEFAULT_DIRECTORY, Context.MODE_PRIVATE)

            // Create a new directory to store the image
            val folder = File(directory, DEFAULT_FOLDER_DIRECTORY)
            if (!folder.exists()) {
                folder.mkdir()
            }

            val file = File(folder, IMAGE_FILE_NAME)
            // The old image is removed before connecting, so a failed download leaves no file and
            // getImage then returns null.
            if (file.exists()) {
                file.delete()
            }
            val url = URL(downloadUrl)
            val conn = url.openConnection() as HttpURLConnection
            try {
                conn.requestMethod = "GET"
                conn.connect()

                conn.inputStream.use { inputStream ->
                    val fileOutputStream: FileOutputStream = SentryFileOutputStream.Factory.create(
                        FileOutputStream(file),
                        file)

                    fileOutputStream.use {
                        var downloadedLength: Int
                        val buffer = ByteArray(1024)

                        // read returns the byte count or -1 at end of stream; each chunk of up to
                        // 1024 bytes is written until that happens.
                        while (inputStream.read(buffer).also { downloadedLength = it } > 0) {
                            fileOutputStream.write(buffer, 0, downloadedLength)
                        }
                    }
                }
            } finally {
                // Runs whether or not the copy succeeded, so the connection is released on errors
                // too.
                conn.disconnect()
            }
            callback(true, null)

        } catch (e: Exception) {
            e.printStackTrace()
            callback(false, e.message)
        }
    }

    /**
     * Returns null when the file is missing, and decodeStream also yields null for data it cannot
     * decode; other exceptions are not caught here.
     */
    fun getImage(): Bitmap? {
        var bitmap: Bitmap? = null
        val cw = ContextWrapper(context)
        val directory = cw.getDir(DEFAULT_DIRECTORY, Context.MODE_PRIVATE)
        val imageFile = File(directory, "$DEFAULT_FOLDER_DIRECTORY/$IMAGE_FILE_NAME")
        try {
            val imageStream: FileInputStream = SentryFileInputStream.Factory.create(
                FileInputStream(imageFile),
                imageFile)
            bitmap = imageStream.use { BitmapFactory.decodeStream(it) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return bitmap
    }
}
