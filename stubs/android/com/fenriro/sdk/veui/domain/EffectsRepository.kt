// Stand-in for the video-editor SDK (not served by any registry): the effects applied to the video
// being edited, and the video's own volume.
package com.fenriro.sdk.veui.domain

import com.fenriro.sdk.ve.effects.TypedTimedEffect

interface EffectsRepository {
    val effects: List<TypedTimedEffect<*>>
    var videoVolume: Float

    fun addEffect(effect: TypedTimedEffect<*>)
    fun addEffects(effects: List<TypedTimedEffect<*>>)

    /** Removes the effect added last and returns it, or null when there is none. */
    fun removeLastEffect(): TypedTimedEffect<*>?

    fun containsColorEffect(): Boolean
    fun containsVisualEffect(): Boolean
    fun containsTimeEffect(): Boolean
    fun containsTextEffect(): Boolean
    fun containsStickerEffect(): Boolean
    fun containsMaskEffect(): Boolean
    fun containsPixelateEffect(): Boolean
    fun videoVolumeHasChanged(): Boolean

    fun reset()
}
