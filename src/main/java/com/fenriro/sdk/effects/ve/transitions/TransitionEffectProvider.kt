/*
 * Transition provider contract that adds the drawable class and the title, icon and thumbnail
 * resource ids.
 */
package com.fenriro.sdk.effects.ve.transitions

import com.fenriro.sdk.core.effects.EffectProvider

interface TransitionEffectProvider<T> : EffectProvider<T> {
    val clazz: Class<out T>
    val titleRes: Int
    val iconRes: Int
    val thumbRes: Int
}
