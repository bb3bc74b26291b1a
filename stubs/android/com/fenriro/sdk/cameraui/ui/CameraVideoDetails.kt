// Stand-in for the video-editor SDK (not served by any registry): a clip recorded by the camera
// (or made from a photo): its length in ms, the speed it was recorded at and its file.
package com.fenriro.sdk.cameraui.ui

import android.net.Uri
import com.fenriro.sdk.core.Rotation
import com.fenriro.sdk.core.domain.VideoSourceType
import com.fenriro.sdk.core.media.VideoDetails

data class CameraVideoDetails(
    override val durationMs: Long,
    override val speed: Float,
    override val sourceUri: Uri
) : VideoDetails {
    override val mimeType: String = "video/mp4"
    override var playFromMs: Long = 0L
    override var playToMs: Long = durationMs
    override var rotation: Rotation = Rotation.ROTATION_0
    override val type: VideoSourceType = VideoSourceType.CAMERA
}
