// Stand-in for the video-editor SDK (not served by any registry): the orientation of a frame
// pushed to the effect player.
package com.fenriro.sdk.core.params

enum class CameraOrientation(val degrees: Int) {
    DEG_0(0),
    DEG_90(90),
    DEG_180(180),
    DEG_270(270)
}
