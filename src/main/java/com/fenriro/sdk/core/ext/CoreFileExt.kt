/*
 * Writes bytes to files and works out MIME types for URIs, either by probing the media with a
 * metadata retriever or by asking the content resolver or mapping the file extension;
 * content-resolver results pass through a small rename table, so "image/jpg" becomes "image/jpeg".
 */
package com.fenriro.sdk.core.ext

import android.content.ContentResolver
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.system.ErrnoException
import android.util.Log
import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException
import java.util.Locale

private const val TAG = "CoreFileExt"

/**
 * Returns the receiver on success and null when writing throws an IOException or ErrnoException;
 * other exceptions propagate.
 */
fun File.writeBytesOrNull(byteArray: ByteArray): File? {
    try {
        writeBytes(byteArray)
    } catch (e: IOException) {
        Log.e("FileExt", "Can not write to file", e)
        return null
    } catch (e: ErrnoException) {
        Log.e("FileExt", "Can not write to file", e)
        return null
    }
    return this
}

fun Uri.getMimeTypeByMetadataRetriever(context: Context): String? =
    try {
        MediaMetadataRetriever().run {
            try {
                setDataSource(context, this@getMimeTypeByMetadataRetriever)
                // The extracted value, possibly null, is the result; finally releases the
                // retriever.
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
            } finally {
                release()
            }
        }
    } catch (exceptionArgument: IllegalArgumentException) {
        Log.w(TAG, "getMimeTypeByMetadataRetriever: ", exceptionArgument)
        null
    } catch (exceptionRuntime: RuntimeException) {
        Log.w(TAG, "getMimeTypeByMetadataRetriever: ", exceptionRuntime)
        null
    }

fun Uri.getMimeTypeByContentResolver(context: Context): String? {
    return when (scheme) {
        ContentResolver.SCHEME_CONTENT -> {
            context.contentResolver
                .getType(this)?.let { checkMimeType(it) }
        }
        else -> {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                toString()
                    .substringAfterLast(".")
                    .lowercase(Locale.ROOT)
            )
        }
    }
}

/**
 * Gives an empty string when the type has no known extension.
 */
fun getExtensionFromMimeType(mimeType: String): String =
    MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType).orEmpty()

/**
 * Replaces a mimetype with its transformed form if one is defined, otherwise returns it unchanged.
 */
private fun checkMimeType(mimeType: String): String =
    mapOfMimeTypesNeededForTransform[mimeType] ?: mimeType

/**
 * Mimetypes that have to be replaced by the mapped ones.
 */
private val mapOfMimeTypesNeededForTransform = mapOf(
    "image/jpg" to "image/jpeg"
)
