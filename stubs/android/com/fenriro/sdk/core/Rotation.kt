// Stand-in for the video-editor SDK (not served by any registry): clockwise rotation of a video
// in 90 degree steps.
package com.fenriro.sdk.core

enum class Rotation(val angle: Int) {
    ROTATION_0(0),
    ROTATION_90(90),
    ROTATION_180(180),
    ROTATION_270(270);

    /**
     * The next step clockwise; 270 goes back to 0.
     */
    fun rotate(): Rotation = values()[(ordinal + 1) % values().size]
}
