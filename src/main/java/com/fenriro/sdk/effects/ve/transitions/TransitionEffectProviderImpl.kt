/*
 * Adapts one transition VideoEffect to TransitionEffectProvider. Thumbnail, icon and title
 * resources are resolved once from names built on resourceIdentifier, with defaults when a lookup
 * fails. provide builds a new drawable by reflection and passes the duration given at construction
 * to each of its parameters.
 */
package com.fenriro.sdk.effects.ve.transitions

import android.content.Context
import com.fenriro.sdk.core.effects.IEffectDrawable
import com.fenriro.sdk.core.ext.getResourceByName
import com.fenriro.sdk.effects.ve.R
import com.fenriro.sdk.effects.ve.VideoEffect

internal class TransitionEffectProviderImpl(
    context: Context,
    private val duration: Float,
    private val effect: VideoEffect<out BaseTransitionEffectDrawable>
) : TransitionEffectProvider<IEffectDrawable> {
    override val thumbRes: Int = context.getResourceByName(
        "ic_transition_thumb_${effect.resourceIdentifier}",
        "drawable"
    ) ?: R.drawable.ic_effect

    override val iconRes: Int = context.getResourceByName(
        "ic_transition_${effect.resourceIdentifier}",
        "drawable"
    ) ?: R.drawable.ic_effect

    override val titleRes: Int = context.getResourceByName(
        "transition_effect_${effect.resourceIdentifier}",
        "string"
    ) ?: R.string.editor_effect_empty_name

    override val clazz = effect.clazz

    override fun provide(): IEffectDrawable {
        // For a subclass constructor taking (float), the argument array is [duration]. For one
        // with no parameters, the array is empty.
        val constructor = effect.clazz.constructors.first()
        // Every constructor parameter must be a float and receives the duration
        val arguments =
            constructor.parameterTypes.map {
                // The comparison is against the primitive float type, so a parameter declared as
                // boxed java.lang.Float is rejected as well.
                if (it == Float::class.javaPrimitiveType) {
                    duration
                } else {
                    throw IllegalArgumentException("Not supported constructor!")
                }
            }.toTypedArray()
        return constructor.newInstance(*arguments) as IEffectDrawable
    }
}
