package com.fenriro.sdk.veui.data.transitions

import com.fenriro.sdk.core.effects.IEffectDrawable
import com.fenriro.sdk.effects.ve.R
import com.fenriro.sdk.effects.ve.transitions.TransitionEffectProvider

class EmptyTransitionEffectProvider : TransitionEffectProvider<IEffectDrawable> {
    override fun getClazz(): Class<out IEffectDrawable> = emptyDrawable.javaClass

    /**
     * Every call returns one shared drawable, so all transitions from this provider carry the same
     * uuid.
     */
    override fun provide(): IEffectDrawable = emptyDrawable

    override fun getThumbRes() = R.drawable.ic_transition_thumb_empty
    override fun getIconRes() = R.drawable.ic_transition_empty
    override fun getTitleRes() = R.string.transition_effect_empty

    private val emptyDrawable = EmptyTransitionDrawable()
}
