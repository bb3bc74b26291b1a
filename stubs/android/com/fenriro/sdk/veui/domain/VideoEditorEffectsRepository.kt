// Stand-in for the video-editor SDK (not served by any registry): the effects applied in the
// editor, kept in the order they were added; each kind is told by its drawable's class.
package com.fenriro.sdk.veui.domain

import com.fenriro.sdk.core.effects.ISpeedEffectDrawable
import com.fenriro.sdk.effects.ve.`object`.GifObjectDrawable
import com.fenriro.sdk.effects.ve.`object`.TextObjectDrawable
import com.fenriro.sdk.effects.ve.lut.LUTDrawable
import com.fenriro.sdk.effects.ve.mask.MaskDrawable
import com.fenriro.sdk.effects.ve.pixelate.PixelateDrawable
import com.fenriro.sdk.effects.ve.visual.BaseVisualEffectDrawable
import com.fenriro.sdk.ve.effects.TypedTimedEffect

class VideoEditorEffectsRepository : EffectsRepository {

    private val appliedEffects = mutableListOf<TypedTimedEffect<*>>()

    override val effects: List<TypedTimedEffect<*>>
        @Synchronized get() = appliedEffects.toList()

    override var videoVolume: Float = DEFAULT_VIDEO_VOLUME

    @Synchronized
    override fun addEffect(effect: TypedTimedEffect<*>) {
        appliedEffects.add(effect)
    }

    @Synchronized
    override fun addEffects(effects: List<TypedTimedEffect<*>>) {
        appliedEffects.addAll(effects)
    }

    @Synchronized
    override fun removeLastEffect(): TypedTimedEffect<*>? = appliedEffects.removeLastOrNull()

    override fun containsColorEffect() = contains { it is LUTDrawable }
    override fun containsVisualEffect() = contains { it is BaseVisualEffectDrawable }
    override fun containsTimeEffect() = contains { it is ISpeedEffectDrawable }
    override fun containsTextEffect() = contains { it is TextObjectDrawable }
    override fun containsStickerEffect() = contains { it is GifObjectDrawable }
    override fun containsMaskEffect() = contains { it is MaskDrawable }
    override fun containsPixelateEffect() = contains { it is PixelateDrawable }

    override fun videoVolumeHasChanged() = videoVolume != DEFAULT_VIDEO_VOLUME

    @Synchronized
    override fun reset() {
        appliedEffects.clear()
        videoVolume = DEFAULT_VIDEO_VOLUME
    }

    @Synchronized
    private fun contains(predicate: (Any?) -> Boolean) = appliedEffects.any { predicate(it.drawable) }

    private companion object {
        const val DEFAULT_VIDEO_VOLUME = 1f
    }
}
