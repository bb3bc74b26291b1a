/*
 * Base for speed effect drawables that lets construction go ahead only when the license approves,
 * and gives each instance a random uuid.
 */
package com.fenriro.sdk.effects.ve.speed

import com.fenriro.sdk.core.effects.ISpeedEffectDrawable
import com.fenriro.sdk.effects.ve.VideoEffectsHelper
import com.fenriro.sdk.token.storage.license.EditorLicenseManager
import java.util.UUID

abstract class BaseSpeedEffectDrawable : ISpeedEffectDrawable {
    /**
     * this::class.java is the concrete subclass, so the id checked is the subclass's own, and a
     * refusal throws IllegalArgumentException.
     */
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
}
