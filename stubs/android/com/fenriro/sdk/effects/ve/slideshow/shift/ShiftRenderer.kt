// Stand-in for the video-editor SDK (not served by any registry): moves a slideshow picture left or
// right across durationSec. There is no GL drawing here: it draws nothing.
package com.fenriro.sdk.effects.ve.slideshow.shift

import android.util.Size
import com.fenriro.sdk.core.effects.EffectRenderer

class ShiftRenderer(val toLeft: Boolean, val durationSec: Int, val drawSize: Size) : EffectRenderer {
    override fun render(inTex: Int, outTex: Int, renderParams: FloatArray?, ptsSec: Float, gptsSec: Float) = Unit
}
