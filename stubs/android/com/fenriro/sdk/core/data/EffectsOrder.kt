// Stand-in for the video-editor SDK (not served by any registry): the effects switched on for the
// editor and the order effects are listed in, both by effect identifier.
package com.fenriro.sdk.core.data

interface EnabledEffectsProvider {
    fun provide(): List<String>
}

interface OrderProvider {
    fun provide(): List<String>
}
