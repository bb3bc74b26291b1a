// Stand-in for the video-editor SDK (not served by any registry): an effect the editor offers in
// its lists: its name, icon and colour resources, its identifier, its class, and new instances of it.
package com.fenriro.sdk.effects.ve

import com.fenriro.sdk.core.effects.EffectProvider

interface VideoEffectProvider<T> : EffectProvider<T> {
    val nameRes: Int
    val iconRes: Int
    val colorRes: Int
    val id: String

    fun getClazz(): Class<T>
}
