/*
 * Adapts one speed VideoEffect to the provider interface. Name, icon and color resources are
 * resolved once at construction, from names built on the effect's resourceIdentifier, with library
 * defaults when a lookup fails. provide builds a new drawable through reflection.
 */
package com.fenriro.sdk.effects.ve.speed

import android.content.Context
import com.fenriro.sdk.core.effects.IEffectDrawable
import com.fenriro.sdk.core.ext.getResourceByName
import com.fenriro.sdk.effects.ve.R
import com.fenriro.sdk.effects.ve.VideoEffect
import com.fenriro.sdk.effects.ve.VideoEffectProvider

internal class SpeedEffectProvider(
    context: Context,
    private val effect: VideoEffect<out BaseSpeedEffectDrawable>
) : VideoEffectProvider<IEffectDrawable> {

    /**
     * For identifier x this looks up the string time_effect_x, and a null lookup falls back to the
     * default empty name.
     */
    override val nameRes: Int = context.getResourceByName(
        "time_effect_${effect.resourceIdentifier}",
        "string"
    ) ?: R.string.editor_effect_empty_name

    override val iconRes: Int = context.getResourceByName(
        "ic_time_effect_${effect.resourceIdentifier}",
        "drawable"
    ) ?: R.drawable.ic_effect

    override val colorRes: Int = context.getResourceByName(
        "time_effect_color_${effect.resourceIdentifier}",
        "color"
    ) ?: R.color.effect_default_color

    override val id: String = effect.resourceIdentifier
    private val clazz = effect.clazz as Class<IEffectDrawable>
    override fun getClazz(): Class<IEffectDrawable> = clazz

    override fun provide(): IEffectDrawable {
        // No arguments are passed, so the first public constructor that reflection reports must
        // take none.
        val constructor = effect.clazz.constructors.first()

        @Suppress("UNCHECKED_CAST")
        return constructor.newInstance() as IEffectDrawable
    }
}
