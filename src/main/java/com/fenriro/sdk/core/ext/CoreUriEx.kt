/*
 * Extension helpers for Uri: null and empty checks, scheme tests, and lookups of a file path or
 * title through the file system or a content resolver query.
 */
package com.fenriro.sdk.core.ext

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.webkit.URLUtil
import androidx.core.net.toFile

fun Uri.pathOrException(): String = path ?: error("Uri path must not be null")

fun Uri.isNetworkUrl(): Boolean = URLUtil.isNetworkUrl(toString())

fun Uri.isFileUrl(): Boolean = URLUtil.isFileUrl(toString())

fun Uri?.isNullOrEmpty(): Boolean = this == null || this == Uri.EMPTY

fun Uri?.isNotNullOrEmpty(): Boolean = this != null && this != Uri.EMPTY

/**
 * Get actual file path from given Uri
 */
fun Uri.getFilePath(context: Context): String? {
    if (this == Uri.EMPTY) return null
    // File URIs give their absolute path directly; content URIs read the DATA column of the first
    // row; any other scheme, a null scheme, a null cursor or no rows reach the final null.
    return try {
        scheme?.let { uriScheme ->
            when (uriScheme) {
                ContentResolver.SCHEME_FILE -> return this.toFile().absolutePath

                ContentResolver.SCHEME_CONTENT -> {
                    val contentUri = this
                    val projection = arrayOf(MediaStore.Images.Media.DATA)
                    context.contentResolver.query(contentUri, projection, null, null, null)
                        ?.use { cursor ->
                            if (cursor.moveToFirst()) {
                                val columnIndex =
                                    cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                                // This return leaves getFilePath itself, not just the lambda, so
                                // the null below is reached only when no row was found.
                                return cursor.getString(columnIndex)
                            }
                        }
                }
                else -> null
            }
        }
        null
    } catch (e: SecurityException) {
        // A content provider refusing access yields null rather than an exception.
        Log.e("getFilePath", "Permissions error", e)
        null
    }
}

fun Uri.getTitle(context: Context): String? =
    when (scheme) {
        ContentResolver.SCHEME_CONTENT ->
            context.contentResolver.query(
                this,
                arrayOf(MediaStore.Files.FileColumns.TITLE),
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getString(0)
                } else {
                    null
                }
            }
        ContentResolver.SCHEME_FILE -> this.toFile().nameWithoutExtension
        else -> null
    }
