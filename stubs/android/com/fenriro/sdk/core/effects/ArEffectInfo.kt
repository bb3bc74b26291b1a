// Stand-in for the video-editor SDK (not served by any registry): what is known about an AR effect
// once it is loaded: its folder path and whether it reacts to touches.
package com.fenriro.sdk.core.effects

data class ArEffectInfo(
    val path: String,
    val usesTouches: Boolean
)
