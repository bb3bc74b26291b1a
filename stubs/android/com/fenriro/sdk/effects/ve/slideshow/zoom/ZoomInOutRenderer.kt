// Stand-in for the video-editor SDK (not served by any registry): zooms a slideshow picture in or
// out across durationSec. There is no GL drawing here: it draws nothing.
package com.fenriro.sdk.effects.ve.slideshow.zoom

import android.util.Size
import com.fenriro.sdk.core.effects.EffectRenderer

class ZoomInOutRenderer(val zoomIn: Boolean, val durationSec: Int, val drawSize: Size) : EffectRenderer {
    override fun render(inTex: Int, outTex: Int, renderParams: FloatArray?, ptsSec: Float, gptsSec: Float) = Unit
}
