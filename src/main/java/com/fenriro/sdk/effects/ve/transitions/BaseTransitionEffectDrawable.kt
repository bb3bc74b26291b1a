/*
 * Base for transition drawables: it keeps the duration in seconds for subclasses, keys the cache
 * by the concrete class name, supplies no render params and reports a fixed type.
 */
package com.fenriro.sdk.effects.ve.transitions

import com.fenriro.sdk.core.effects.IVisualEffectDrawable
import com.fenriro.sdk.core.effects.RenderParamsProvider
import java.util.UUID

abstract class BaseTransitionEffectDrawable(protected val durationSec: Float) :
    IVisualEffectDrawable {
    override val uuid: UUID = UUID.randomUUID()

    override fun getCacheKey(): String = this::class.java.name

    override fun getRenderParamsProvider(): RenderParamsProvider = RenderParamsProvider { null }

    override val type: Int = 8
}
