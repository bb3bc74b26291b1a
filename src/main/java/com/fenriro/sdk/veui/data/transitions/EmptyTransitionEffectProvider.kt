/*
 * Exposes one shared EmptyTransitionDrawable as a transition effect provider, together with its
 * thumbnail, icon and title resources.
 */
package com.fenriro.sdk.veui.data.transitions

import com.fenriro.sdk.core.effects.IEffectDrawable
import com.fenriro.sdk.effects.ve.R
import com.fenriro.sdk.effects.ve.transitions.TransitionEffectProvider

class EmptyTransitionEffectProvider : TransitionEffectProvider<IEffectDrawable> {
    /**
     * A getter, so emptyDrawable is read at call time, after construction has initialized the
     * property declared below.
     */
    override val clazz: Class<out IEffectDrawable> get() = emptyDrawable.javaClass

    /**
     * Returns the same instance on every call and never creates a new one.
     */
    override fun provide(): IEffectDrawable = emptyDrawable

    override val thumbRes get() = R.drawable.ic_transition_thumb_empty
    override val iconRes get() = R.drawable.ic_transition_empty
    override val titleRes get() = R.string.transition_effect_empty

    private val emptyDrawable = EmptyTransitionDrawable()
}
