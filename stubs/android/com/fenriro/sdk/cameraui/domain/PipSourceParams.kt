// Stand-in for the video-editor SDK (not served by any registry): the picture-in-picture video the
// camera records beside, with its length.
package com.fenriro.sdk.cameraui.domain

import com.fenriro.sdk.core.pip.PictureInPictureSourceParams

data class PipSourceParams(
    val params: PictureInPictureSourceParams,
    val durationMs: Long
)
