// Stand-in for the video-editor SDK (not served by any registry): offers one voice preset in the
// music editor: its name, icon and colour (by the preset's resource identifier, falling back to
// the defaults) and new instances of it.
package com.fenriro.sdk.effects.ve.equalizer

import android.content.Context
import com.fenriro.sdk.core.effects.IEqualizerEffect
import com.fenriro.sdk.core.ext.getResourceByName
import com.fenriro.sdk.effects.ve.R
import com.fenriro.sdk.effects.ve.VideoEffect
import com.fenriro.sdk.effects.ve.VideoEffectProvider

class EqualizerEffectProvider(
    context: Context,
    private val effect: VideoEffect<out BaseEqualizerEffect>
) : VideoEffectProvider<IEqualizerEffect> {

    override val nameRes: Int = context.getResourceByName(
        "equalizer_effect_${effect.resourceIdentifier}",
        "string"
    ) ?: R.string.editor_effect_empty_name

    override val iconRes: Int = context.getResourceByName(
        "ic_equalizer_effect_${effect.resourceIdentifier}",
        "drawable"
    ) ?: R.drawable.ic_effect

    override val colorRes: Int = context.getResourceByName(
        "equalizer_effect_color_${effect.resourceIdentifier}",
        "color"
    ) ?: R.color.effect_default_color

    override val id: String = effect.resourceIdentifier

    @Suppress("UNCHECKED_CAST")
    override fun getClazz(): Class<IEqualizerEffect> = effect.clazz as Class<IEqualizerEffect>

    override fun provide(): IEqualizerEffect = effect.clazz.getConstructor().newInstance()
}
