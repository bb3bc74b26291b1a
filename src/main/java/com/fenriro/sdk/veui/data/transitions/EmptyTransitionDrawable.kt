package com.fenriro.sdk.veui.data.transitions

import android.util.Size
import com.fenriro.sdk.core.effects.EffectRenderer
import com.fenriro.sdk.core.effects.IVisualEffectDrawable
import com.fenriro.sdk.core.effects.RenderParamsProvider
import java.util.UUID

internal class EmptyTransitionDrawable : IVisualEffectDrawable {

    private val uuid = UUID.randomUUID()

    override fun getUuid(): UUID = uuid

    /**
     * Every instance returns the same cache key, though each has its own random uuid, so caching
     * treats all empty transitions alike.
     */
    override fun getCacheKey(): String = javaClass.simpleName

    override fun createEffectRenderer(drawSize: Size): EffectRenderer =
        EmptyTransitionEffectRenderer()

    override fun getRenderParamsProvider(): RenderParamsProvider = RenderParamsProvider {
        null
    }

    override fun getType(): Int = 8
}
