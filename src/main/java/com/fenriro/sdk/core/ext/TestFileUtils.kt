/*
 * Copies a bundled asset to the same relative name under the app's external files directory,
 * closing both streams when done or when opening the output fails.
 */
@file:JvmName("TestFileUtils")

package com.fenriro.sdk.core.ext

import android.content.Context
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

private const val COPY_BUFFER_SIZE = 10240

@Throws(IOException::class)
fun Context.copyFromAssetsToExternal(filename: String): File? {
    val destFile = File(getExternalFilesDir(null), filename)
    // Creates any subfolders in the name, such as "a" for "a/b.txt".
    destFile.parentFile!!.mkdirs()
    val input = BufferedInputStream(
        assets.open(
            filename
        )
    )
    val output: OutputStream = try {
        BufferedOutputStream(SentryFileOutputStream.Factory.create(FileOutputStream(destFile), destFile))
    } catch (e: Throwable) {
        input.close()
        throw e
    }
    copyInputToOutput(input, output)
    return destFile
}

/**
 * Returns whether any bytes were copied; both streams are closed either way.
 */
private fun copyInputToOutput(inputStream: InputStream, outputStream: OutputStream): Boolean =
    inputStream.use { input ->
        outputStream.use { output -> input.copyTo(output, COPY_BUFFER_SIZE) != 0L }
    }
