// Stand-in for the video-editor SDK (not served by any registry): a text on the video, drawn as
// the picture of the text where its params place it.
package com.fenriro.sdk.effects.ve.`object`

import android.graphics.Bitmap
import android.util.Size
import com.fenriro.sdk.core.effects.EffectRenderer
import com.fenriro.sdk.core.effects.IVisualEffectDrawable
import com.fenriro.sdk.core.effects.RenderParamsProvider
import java.util.UUID

class TextObjectDrawable(
    override val uuid: UUID,
    private val bitmap: Bitmap,
    private val params: RenderParamsProvider
) : IVisualEffectDrawable {
    override val type: Int = 2

    override fun getCacheKey(): String = uuid.toString()

    override fun createEffectRenderer(drawSize: Size): EffectRenderer = BitmapRenderer(bitmap, drawSize)

    override fun getRenderParamsProvider(): RenderParamsProvider = params
}
