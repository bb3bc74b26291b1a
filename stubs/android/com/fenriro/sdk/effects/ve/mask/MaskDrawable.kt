// Stand-in for the video-editor SDK (not served by any registry): an AR mask on the video, played
// by the effect player from the effect folder at effectUri.
package com.fenriro.sdk.effects.ve.mask

import android.net.Uri
import android.util.Size
import com.fenriro.sdk.core.effects.EffectRenderer
import com.fenriro.sdk.core.effects.IVisualMaskEffectDrawable
import com.fenriro.sdk.core.effects.RenderParamsProvider
import com.fenriro.sdk.effects.ve.StandInEffectRenderer
import java.util.UUID

class MaskDrawable(override val effectUri: Uri?) : IVisualMaskEffectDrawable {
    override val uuid: UUID = UUID.randomUUID()
    override val type: Int = 4

    override fun getCacheKey(): String = effectUri.toString()

    override fun createEffectRenderer(drawSize: Size): EffectRenderer = StandInEffectRenderer(drawSize)

    override fun getRenderParamsProvider(): RenderParamsProvider = RenderParamsProvider { null }
}
