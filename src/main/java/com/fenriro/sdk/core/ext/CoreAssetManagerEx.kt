/*
 * Reads files from the app's bundled assets: checks whether a path lists any entries, copies an
 * asset into a file, or loads an asset whole into a direct byte buffer.
 */
package com.fenriro.sdk.core.ext

import android.content.res.AssetManager
import android.util.Log
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer

fun AssetManager.isDirectory(path: String): Boolean = try {
    // An empty directory, a plain file or a path whose listing throws all count as not a
    // directory.
    list(path)?.isNotEmpty() == true
} catch (ex: Throwable) {
    Log.w("CoreAssetManagerEx", ex)
    false
}

fun AssetManager.copyFile(sourcePath: String, dest: File) {
    var input: InputStream? = null
    var output: OutputStream? = null
    try {
        input = open(sourcePath)
        output = SentryFileOutputStream.Factory.create(FileOutputStream(dest), dest)
        input.copyTo(output)
    } finally {
        input?.close()
        output?.flush()
        output?.close()
    }
}

fun AssetManager.assetsFileToByteBuffer(sourcePath: String): ByteBuffer =
    open(sourcePath).use { inputStream ->
        val buffer =
            ByteArrayOutputStream().apply { inputStream.copyTo(this, 10240) }
        ByteBuffer.allocateDirect(buffer.size()).apply {
            put(buffer.toByteArray())
            // Rewinding sets the position back to 0 so readers see every byte; a 3-byte asset
            // gives position 0 and limit 3.
            rewind()
        }
    }
