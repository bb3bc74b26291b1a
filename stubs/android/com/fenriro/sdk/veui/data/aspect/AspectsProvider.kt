// Stand-in for the video-editor SDK (not served by any registry): the aspects the trimmer offers
// and the one chosen by default.
package com.fenriro.sdk.veui.data.aspect

interface AspectsProvider {
    fun provide(): Aspects

    data class Aspects(
        val allAspects: List<AspectSettings>,
        val default: AspectSettings
    )
}
