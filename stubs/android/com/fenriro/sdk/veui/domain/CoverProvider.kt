// Stand-in for the video-editor SDK (not served by any registry): whether the flow shows the cover
// screen before export.
package com.fenriro.sdk.veui.domain

enum class CoverProvider {
    NONE,
    EXTENDED
}
