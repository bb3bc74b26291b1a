// Stand-in for the video-editor SDK (not served by any registry): the renderer of the editor's
// effects that have no renderer of their own here. There is no effect shader here: it draws
// nothing and leaves the output texture as it is.
package com.fenriro.sdk.effects.ve

import android.util.Size
import com.fenriro.sdk.core.effects.EffectRenderer

internal class StandInEffectRenderer(val drawSize: Size) : EffectRenderer {
    override fun render(inTex: Int, outTex: Int, renderParams: FloatArray?, ptsSec: Float, gptsSec: Float) = Unit
}
