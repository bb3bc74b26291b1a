// Stand-in for the video-editor SDK (not served by any registry): makes a new effect of one kind.
package com.fenriro.sdk.core.effects

interface EffectProvider<T> {
    fun provide(): T
}
