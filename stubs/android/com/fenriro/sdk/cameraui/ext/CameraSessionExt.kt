// Stand-in for the video-editor SDK (not served by any registry): helpers for the clips of a camera
// session on disk.
package com.fenriro.sdk.cameraui.ext

import android.content.Context
import android.net.Uri
import android.util.Log
import com.fenriro.sdk.cameraui.ui.CameraVideoDetails
import com.fenriro.sdk.core.media.DurationExtractor
import com.fenriro.sdk.core.media.VideoDetails
import java.io.File
import java.io.IOException

/** A recorded file with nothing in it (a recording that failed before its first frame). */
val checkFileEmpty: (File) -> Boolean = { it.length() == 0L }

/** The clip at this uri, recorded at normal speed; null when its length cannot be read. */
fun Uri.buildCameraVideoRecord(context: Context, durationExtractor: DurationExtractor): VideoDetails? =
    try {
        CameraVideoDetails(durationExtractor.extractDurationMilliSec(context, this), 1f, this)
    } catch (e: IOException) {
        Log.w("CameraSessionExt", "Cannot read the length of $this", e)
        null
    } catch (e: IllegalArgumentException) {
        Log.w("CameraSessionExt", "Cannot read the length of $this", e)
        null
    }
