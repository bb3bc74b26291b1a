// Stand-in for the video-editor SDK (not served by any registry): clearing the editor's session
// folders.
package com.fenriro.sdk.core.ui.ext

import android.util.Log
import java.io.File

private const val TAG = "FileExt"

/**
 * Deletes everything in the folder and keeps the folder; true when nothing is left (also for a
 * missing or empty folder).
 */
fun deleteDir(dir: File): Boolean {
    val children = dir.listFiles() ?: return true
    var deleted = true
    children.forEach {
        if (!it.deleteRecursively()) {
            Log.w(TAG, "File $it is not deleted")
            deleted = false
        }
    }
    return deleted
}

/**
 * Deletes the files the predicate picks and gives back the rest.
 */
fun Array<File>.deleteIf(predicate: (File) -> Boolean): List<File> =
    filterNot { predicate(it) && it.deleteRecursively() }
