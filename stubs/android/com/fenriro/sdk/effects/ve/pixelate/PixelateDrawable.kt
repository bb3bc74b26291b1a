// Stand-in for the video-editor SDK (not served by any registry): pixelates the area of the video
// its params place, in squares of squareSize pixels; it renders with the stand-in renderer.
package com.fenriro.sdk.effects.ve.pixelate

import android.graphics.Bitmap
import android.util.Size
import com.fenriro.sdk.core.effects.EffectRenderer
import com.fenriro.sdk.core.effects.IVisualEffectDrawable
import com.fenriro.sdk.core.effects.RenderParamsProvider
import com.fenriro.sdk.effects.ve.StandInEffectRenderer
import java.util.UUID

class PixelateDrawable(
    override val uuid: UUID,
    val bitmap: Bitmap,
    private val params: RenderParamsProvider,
    val squareSize: Int
) : IVisualEffectDrawable {
    override val type: Int = 6

    override fun getCacheKey(): String = "${uuid}_$squareSize"

    override fun createEffectRenderer(drawSize: Size): EffectRenderer = StandInEffectRenderer(drawSize)

    override fun getRenderParamsProvider(): RenderParamsProvider = params
}
