/*
 * Adapts one visual VideoEffect to the provider interface. Name, icon and color resources are
 * resolved once at construction from names built on resourceIdentifier, and each falls back to a
 * library default. provide builds a new drawable by reflection and fills its AssetManager
 * parameters from the context it keeps.
 */
package com.fenriro.sdk.effects.ve.visual

import android.content.Context
import android.content.res.AssetManager
import com.fenriro.sdk.core.effects.IEffectDrawable
import com.fenriro.sdk.core.ext.getResourceByName
import com.fenriro.sdk.effects.ve.R
import com.fenriro.sdk.effects.ve.VideoEffect
import com.fenriro.sdk.effects.ve.VideoEffectProvider

class FxEffectProvider(
    private val context: Context,
    private val effect: VideoEffect<out BaseVisualEffectDrawable>
) : VideoEffectProvider<IEffectDrawable> {

    override val nameRes: Int = context.getResourceByName(
        "visual_effect_${effect.resourceIdentifier}",
        "string"
    ) ?: R.string.editor_effect_empty_name

    override val iconRes: Int = context.getResourceByName(
        "ic_visual_effect_${effect.resourceIdentifier}",
        "drawable"
    ) ?: R.drawable.ic_effect

    /**
     * For identifier x the color looked up is visual_effect_color_x. When it is absent, the
     * default effect color is used.
     */
    override val colorRes: Int = context.getResourceByName(
        "visual_effect_color_${effect.resourceIdentifier}",
        "color"
    ) ?: R.color.effect_default_color

    override val id: String = effect.resourceIdentifier
    private val clazz = effect.clazz as Class<IEffectDrawable>
    override fun getClazz(): Class<IEffectDrawable> = clazz

    override fun provide(): IEffectDrawable {
        // A constructor with no parameters gets an empty array, and one taking (AssetManager) gets
        // the context's assets. Any other parameter type throws before instantiation.
        val constructor = effect.clazz.constructors.first()
        // Every constructor parameter must be an AssetManager and receives the context's assets
        val arguments = constructor.parameterTypes.map {
            if (it == AssetManager::class.java) {
                context.assets
            } else {
                throw IllegalArgumentException("Not supported constructor!")
            }
        }.toTypedArray()
        return constructor.newInstance(*arguments) as IEffectDrawable
    }

}
