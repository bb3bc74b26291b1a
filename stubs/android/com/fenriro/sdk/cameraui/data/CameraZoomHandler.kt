// Stand-in for the video-editor SDK (not served by any registry): turns a vertical drag over the
// record button into zoom steps (up zooms in).
package com.fenriro.sdk.cameraui.data

import kotlin.math.roundToInt

object CameraZoomHandler {

    private const val PIXELS_PER_ZOOM_STEP = 10f

    fun calculateZoom(dy: Float, onZoomChanged: (Int) -> Unit) {
        val zoom = (dy / PIXELS_PER_ZOOM_STEP).roundToInt()
        if (zoom != 0) onZoomChanged(zoom)
    }
}
