// Stand-in for the video-editor SDK (not served by any registry): a recording or playback speed as
// a factor (0.5 half speed, 2 double); its opposite undoes it.
package com.fenriro.sdk.core.ui

data class Speed(val value: Float) {
    val opposite: Speed
        get() = Speed(1f / value)
}
