// Stand-in for the video-editor SDK (not served by any registry): the renderer of the "no
// transition" choice. It draws nothing, so the frame passes through unchanged.
package com.fenriro.sdk.veui.data.transitions

import com.fenriro.sdk.core.effects.EffectRenderer

internal class EmptyTransitionEffectRenderer : EffectRenderer {
    override fun render(inTex: Int, outTex: Int, renderParams: FloatArray?, ptsSec: Float, gptsSec: Float) = Unit
}
