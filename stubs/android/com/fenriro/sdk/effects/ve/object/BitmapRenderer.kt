// Stand-in for the video-editor SDK (not served by any registry): draws a picture (a text, a
// watermark) onto the video where its render params place it. There is no GL drawing here: it
// keeps the picture and draws nothing.
package com.fenriro.sdk.effects.ve.`object`

import android.graphics.Bitmap
import android.util.Size
import com.fenriro.sdk.core.effects.EffectRenderer

class BitmapRenderer(val bitmap: Bitmap, val drawSize: Size) : EffectRenderer {
    override fun render(inTex: Int, outTex: Int, renderParams: FloatArray?, ptsSec: Float, gptsSec: Float) = Unit
}
