// Stand-in for the video-editor SDK (not served by any registry): the part of a surface a frame is
// drawn into, and the two ways the player fits its frame into the screen surface.
package com.fenriro.sdk.core.gl

import android.util.Size
import kotlin.math.roundToInt

class GlViewport(
    var x: Int,
    var y: Int,
    var width: Int,
    var height: Int
) {

    constructor(size: Size) : this(0, 0, size.width, size.height)

    companion object {
        /**
         * The whole frame, centred and as large as fits in the surface.
         */
        @JvmStatic
        fun setViewportZoomInside(viewport: GlViewport, surfaceWidth: Int, surfaceHeight: Int, frameWidth: Int, frameHeight: Int) {
            if (frameWidth <= 0 || frameHeight <= 0) return
            val scale = minOf(surfaceWidth.toFloat() / frameWidth, surfaceHeight.toFloat() / frameHeight)
            fit(viewport, surfaceWidth, surfaceHeight, (frameWidth * scale).roundToInt(), (frameHeight * scale).roundToInt())
        }

        /**
         * The frame as tall as the surface and centred across it; its sides may be cut off.
         */
        @JvmStatic
        fun setViewportHeightAlign(viewport: GlViewport, surfaceWidth: Int, surfaceHeight: Int, frameWidth: Int, frameHeight: Int) {
            if (frameWidth <= 0 || frameHeight <= 0) return
            val width = (frameWidth * surfaceHeight.toFloat() / frameHeight).roundToInt()
            fit(viewport, surfaceWidth, surfaceHeight, width, surfaceHeight)
        }

        private fun fit(viewport: GlViewport, surfaceWidth: Int, surfaceHeight: Int, width: Int, height: Int) {
            viewport.x = (surfaceWidth - width) / 2
            viewport.y = (surfaceHeight - height) / 2
            viewport.width = width
            viewport.height = height
        }
    }
}
