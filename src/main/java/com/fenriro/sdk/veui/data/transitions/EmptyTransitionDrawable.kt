/*
 * Supplies a visual effect drawable whose renderer is an EmptyTransitionEffectRenderer and whose
 * params provider yields null, with a fresh random UUID per instance.
 */
package com.fenriro.sdk.veui.data.transitions

import android.util.Size
import com.fenriro.sdk.core.effects.EffectRenderer
import com.fenriro.sdk.core.effects.IVisualEffectDrawable
import com.fenriro.sdk.core.effects.RenderParamsProvider
import java.util.UUID

internal class EmptyTransitionDrawable : IVisualEffectDrawable {

    override val uuid: UUID = UUID.randomUUID()

    /**
     * Uses the simple class name, so every instance shares one cache key even though each has its
     * own UUID.
     */
    override fun getCacheKey(): String = javaClass.simpleName

    override fun createEffectRenderer(drawSize: Size): EffectRenderer =
        EmptyTransitionEffectRenderer()

    override fun getRenderParamsProvider(): RenderParamsProvider = RenderParamsProvider {
        null
    }

    override val type: Int = 8
}
