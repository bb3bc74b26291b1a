// Stand-in for the video-editor SDK (not served by any registry): one exported video file.
package com.fenriro.sdk.export.data

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExportedVideo(
    val sourceUri: Uri,
    val videoWidth: Int,
    val videoHeight: Int,
    /**
     * The separate audio track exported with the video, if any.
     */
    val audioUri: Uri?,
    /**
     * The animated preview (GIF), Uri.EMPTY when none was made.
     */
    val interactivePreviewUri: Uri,
    val durationMs: Long
) : Parcelable
