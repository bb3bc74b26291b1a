// Stand-in for the video-editor SDK (not served by any registry): a colour filter given by a
// lookup-table image (null when the file could not be decoded). It is known by the file it came
// from and renders with the stand-in renderer.
package com.fenriro.sdk.effects.ve.lut

import android.graphics.Bitmap
import android.util.Size
import com.fenriro.sdk.core.effects.EffectRenderer
import com.fenriro.sdk.core.effects.IVisualEffectDrawable
import com.fenriro.sdk.core.effects.RenderParamsProvider
import com.fenriro.sdk.effects.ve.StandInEffectRenderer
import java.util.UUID

class LUTDrawable(
    private val pathKey: String,
    val videoSize: Size,
    val lutBitmap: Bitmap?
) : IVisualEffectDrawable {
    override val uuid: UUID = UUID.randomUUID()
    override val type: Int = 0

    override fun getCacheKey(): String = pathKey

    override fun createEffectRenderer(drawSize: Size): EffectRenderer = StandInEffectRenderer(drawSize)

    override fun getRenderParamsProvider(): RenderParamsProvider = RenderParamsProvider { null }
}
