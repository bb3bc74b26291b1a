// Stand-in for the video-editor SDK (not served by any registry): how a video frame is placed in the
// draw area. CenterInside keeps the whole frame and fills the rest with its background.
package com.fenriro.sdk.ve.data

sealed class VideoScaleType {

    data class CenterInside(val backgroundType: VideoBackgroundType) : VideoScaleType()
}
