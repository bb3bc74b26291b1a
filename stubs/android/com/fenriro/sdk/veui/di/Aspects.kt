// Stand-in for the video-editor SDK (not served by any registry): the aspects an app can allow in
// EditorConfig.allowAspects. entries lists them all, in the order the trimmer shows them.
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.veui.data.EditorAspectSettings
import com.fenriro.sdk.veui.data.aspect.AspectSettings

enum class Aspects {
    ORIGINAL,
    ASPECT_9_16,
    ASPECT_4_5,
    ASPECT_1_1,
    ASPECT_16_9;

    fun createSettings(): AspectSettings = when (this) {
        ORIGINAL -> EditorAspectSettings.Original()
        ASPECT_9_16 -> EditorAspectSettings.Vertical9x16()
        ASPECT_4_5 -> EditorAspectSettings.Portrait4x5()
        ASPECT_1_1 -> EditorAspectSettings.Square1x1()
        ASPECT_16_9 -> EditorAspectSettings.Horizontal16x9()
    }

    companion object {
        val entries: List<Aspects> = values().toList()
    }
}
