// Stand-in for the video-editor SDK (not served by any registry): the identifiers under which the
// camera effects of a recording are stored and reported, e.g. "mask:Beauty".
package com.fenriro.sdk.core.data

object Serialization {
    private const val MASK_PREFIX = "mask:"
    private const val LUT_PREFIX = "lut:"

    fun prepareMaskEffect(name: String): String = MASK_PREFIX + name

    fun prepareLutEffect(name: String): String = LUT_PREFIX + name
}
