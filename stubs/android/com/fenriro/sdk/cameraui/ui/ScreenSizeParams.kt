// Stand-in for the video-editor SDK (not served by any registry): the size of the camera preview
// and how much of its top the system bars cover.
package com.fenriro.sdk.cameraui.ui

import android.util.Size

data class ScreenSizeParams(
    val topOffset: Int,
    val renderSize: Size
)
