// Stand-in for the video-editor SDK (not served by any registry): what fills the area a centred frame
// leaves free: the cleared (black) viewport, or a blurred copy of the frame.
package com.fenriro.sdk.ve.data

sealed class VideoBackgroundType {

    object Black : VideoBackgroundType()

    data class Blur(val percent: Float) : VideoBackgroundType()
}
