// Stand-in for the video-editor SDK (not served by any registry): an animated GIF (from uri) on the
// video where its params place it; it renders with the stand-in renderer.
package com.fenriro.sdk.effects.ve.`object`

import android.net.Uri
import android.util.Size
import com.fenriro.sdk.core.effects.EffectRenderer
import com.fenriro.sdk.core.effects.IVisualEffectDrawable
import com.fenriro.sdk.core.effects.RenderParamsProvider
import com.fenriro.sdk.effects.ve.StandInEffectRenderer
import java.util.UUID

class GifObjectDrawable(
    override val uuid: UUID,
    val uri: Uri,
    private val params: RenderParamsProvider
) : IVisualEffectDrawable {
    override val type: Int = 7

    override fun getCacheKey(): String = uri.toString()

    override fun createEffectRenderer(drawSize: Size): EffectRenderer = StandInEffectRenderer(drawSize)

    override fun getRenderParamsProvider(): RenderParamsProvider = params
}
