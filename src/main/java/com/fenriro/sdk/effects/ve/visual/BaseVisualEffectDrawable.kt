/*
 * Base for visual effect drawables. Construction is refused unless the license approves the
 * concrete subclass's id. Each instance gets a random uuid, a cache key taken from its class name,
 * no render params and a fixed type.
 */
package com.fenriro.sdk.effects.ve.visual

import com.fenriro.sdk.core.effects.IVisualEffectDrawable
import com.fenriro.sdk.core.effects.RenderParamsProvider
import com.fenriro.sdk.effects.ve.VideoEffectsHelper
import com.fenriro.sdk.token.storage.license.EditorLicenseManager
import java.util.UUID

abstract class BaseVisualEffectDrawable : IVisualEffectDrawable {
    init {
        // The effect may only be created when the license allows it
        require(
            EditorLicenseManager.checkPostProcessingEffect(
                VideoEffectsHelper.getIdByEffectClass(
                    this::class.java
                )
            )
        ) { "Not available" }
    }

    override val uuid: UUID = UUID.randomUUID()

    /**
     * All instances of one class share this key.
     */
    override fun getCacheKey(): String = this::class.java.name

    override fun getRenderParamsProvider(): RenderParamsProvider = RenderParamsProvider { null }

    override val type: Int = 1
}
