// Stand-in for the video-editor SDK (not served by any registry): a width-to-height ratio, e.g.
// 9/16 = 0.5625 for portrait video. 0.0 means the ratio is unknown.
package com.fenriro.sdk.core

data class AspectRatio(val aspect: Double)

/**
 * Portrait when the width is smaller than the height.
 */
fun AspectRatio.isVerticalOrientation(): Boolean = aspect < 1.0

/**
 * This ratio turned to the wanted orientation: 16/9 asked for vertical gives 9/16, and a ratio
 * already in that orientation is returned as it is.
 */
fun AspectRatio.getForOrientation(vertical: Boolean): AspectRatio =
    if (aspect == 0.0 || isVerticalOrientation() == vertical) this else AspectRatio(1.0 / aspect)
