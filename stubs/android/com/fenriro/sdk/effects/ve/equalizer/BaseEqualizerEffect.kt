// Stand-in for the video-editor SDK (not served by any registry): the base of the voice presets
// for music tracks. Like the visual and speed effects, a preset may only be created when the
// licence lists it.
package com.fenriro.sdk.effects.ve.equalizer

import com.fenriro.sdk.core.effects.IEqualizerEffect
import com.fenriro.sdk.effects.ve.VideoEffectsHelper
import com.fenriro.sdk.token.storage.license.EditorLicenseManager

abstract class BaseEqualizerEffect(override val filterGraph: String) : IEqualizerEffect {
    init {
        require(
            EditorLicenseManager.checkPostProcessingEffect(
                VideoEffectsHelper.getIdByEffectClass(this::class.java)
            )
        ) { "Not available" }
    }
}
