/*
 * Turns a content Uri into a "saf:<fd>/<name>" path string that native code can open. It opens a
 * ParcelFileDescriptor through the ContentResolver, stores it in a SparseArray keyed by its
 * integer fd, and appends a display name queried from the provider. closeParcelFileDescriptor
 * later closes and removes the stored descriptor for that fd, so each path handed out holds a
 * descriptor until that call. A failed open (FileNotFoundException) yields null instead of a path.
 */
package com.fenriro.sdk.ve.media

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.util.Log
import android.util.SparseArray
import java.io.FileNotFoundException
import java.io.IOException

object FFmpegHelper {
    private const val SAF_PREFIX = "saf:"
    /**
     * Shared across every caller of this object with no locking; an entry lives here from
     * getSafPath until closeParcelFileDescriptor is called with the same fd.
     */
    private val pfdMap = SparseArray<ParcelFileDescriptor>()

    /**
     * Spaces in the display name become this character, so the path built by getSafPath contains
     * no plain spaces.
     */
    private const val NBSP = '\u00A0'

    fun getSafPathForRead(context: Context, uri: Uri) =
        getSafPath(context, uri, "r")

    fun getSafPathForWrite(context: Context, uri: Uri) =
        getSafPath(context, uri, "w")

    private fun getSafPath(context: Context, uri: Uri, openMode: String): String? {
        val displayNameString = getDisplayName(context, uri)
        val pfd = try {
            context.contentResolver.openFileDescriptor(uri, openMode)
        } catch (e: FileNotFoundException) {
            Log.w("ReadFileDescriptor", e)
            null
        }

        return if (pfd != null) {
            pfdMap.put(pfd.fd, pfd)
            // For fd 42 and display name "clip.mp4" the result is "saf:42/clip.mp4".
            SAF_PREFIX + pfd.fd + "/" + displayNameString
        } else {
            null
        }
    }

    // Invoked from native code once the descriptor is no longer needed
    @JvmStatic
    @Throws(IOException::class)
    private fun closeParcelFileDescriptor(fd: Int) {
        // An fd that was never stored, or was already closed, is ignored.
        val pfd = pfdMap.get(fd)
        if (pfd != null) {
            pfd.close()
            pfdMap.delete(fd)
        }
    }

    /**
     * Falls back to "unknown" when the query returns no cursor, the cursor has no row, or the name
     * column is null.
     */
    private fun getDisplayName(
        context: Context,
        videoFileUri: Uri,
    ): String =
        context.contentResolver.query(
            videoFileUri,
            arrayOf(OpenableColumns.DISPLAY_NAME),
            null, null, null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (!cursor.isNull(columnIndex)) {
                    cursor.getString(columnIndex)?.let { displayName ->
                        correctFileExtension(displayName).replace(' ', NBSP)
                    }
                } else {
                    null
                }
            } else {
                null
            }
        } ?: "unknown"

    private fun correctFileExtension(displayName: String): String {
        var correctedDisplayName = displayName

        // Applies only when the last dot is after index 0 and a space follows it: for "video.mp4
        // (1)" the dot is at 5 and the space at 9, so ".mp4" is appended, giving "video.mp4
        // (1).mp4".
        if (displayName.lastIndexOf('.') > 0 && displayName.lastIndexOf(' ') > displayName.lastIndexOf('.')) {
            correctedDisplayName += displayName.substring(displayName.lastIndexOf('.'), displayName.lastIndexOf(' '))
        }
        return correctedDisplayName
    }
}
