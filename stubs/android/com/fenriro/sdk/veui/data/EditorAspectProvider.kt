// Stand-in for the video-editor SDK (not served by any registry): offers the aspects that
// EditorConfig.allowAspects allows, in that order; the first one is the default.
package com.fenriro.sdk.veui.data

import com.fenriro.sdk.veui.data.aspect.AspectsProvider
import com.fenriro.sdk.veui.di.Aspects
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EditorAspectProvider : AspectsProvider, KoinComponent {

    private val editorConfig: EditorConfig by inject()

    override fun provide(): AspectsProvider.Aspects {
        val allowed = editorConfig.allowAspects.ifEmpty { listOf(Aspects.ORIGINAL) }
        val all = allowed.distinct().map { it.createSettings() }
        return AspectsProvider.Aspects(allAspects = all, default = all.first())
    }
}
