// Stand-in for the video-editor SDK (not served by any registry): picture-in-picture recording:
// the video played in a corner while the camera records (its file and volume), the provider of PiP
// sources handed to the camera SDK, and what a source gives for one frame.
package com.fenriro.sdk.core.pip

import android.net.Uri

data class PictureInPictureSourceParams(
    val uri: Uri,
    val volume: Float
) {
    companion object {
        /**
         * No picture-in-picture video.
         */
        @JvmField
        val EMPTY = PictureInPictureSourceParams(Uri.EMPTY, 0f)
    }
}

interface IPictureInPictureProvider

/**
 * What a PiP source draws for one frame.
 */
class PictureInPictureDrawData
