// Stand-in for the video-editor SDK (not served by any registry): a video clip the editor works
// with: its source, length, speed, the part of it that plays, its rotation and where it came from.
package com.fenriro.sdk.core.media

import android.net.Uri
import com.fenriro.sdk.core.Rotation
import com.fenriro.sdk.core.domain.VideoSourceType

interface VideoDetails {
    val durationMs: Long
    val speed: Float
    val sourceUri: Uri
    val mimeType: String
    val playFromMs: Long
    val playToMs: Long
    val rotation: Rotation
    val type: VideoSourceType
}
