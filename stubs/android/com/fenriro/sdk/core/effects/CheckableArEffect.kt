// Stand-in for the video-editor SDK (not served by any registry): an AR effect in the camera's
// effect list, with its checked and downloading state.
package com.fenriro.sdk.core.effects

import com.fenriro.sdk.arcloud.data.source.model.ArEffect

data class CheckableArEffect(
    val arEffect: ArEffect,
    val checked: Boolean,
    var downloading: Boolean = false
)
