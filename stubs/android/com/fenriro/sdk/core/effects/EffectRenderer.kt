// Stand-in for the video-editor SDK (not served by any registry): draws one visual effect from the
// input texture into the output texture at a local and a global time in seconds.
package com.fenriro.sdk.core.effects

interface EffectRenderer {
    fun render(inTex: Int, outTex: Int, renderParams: FloatArray?, ptsSec: Float, gptsSec: Float)
}
