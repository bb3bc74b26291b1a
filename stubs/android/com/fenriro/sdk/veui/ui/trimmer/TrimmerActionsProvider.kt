// Stand-in for the video-editor SDK (not served by any registry): the actions the trimmer's
// timeline offers.
package com.fenriro.sdk.veui.ui.trimmer

import com.fenriro.sdk.veui.domain.TrimmerAction

interface TrimmerActionsProvider {
    fun provide(): List<TrimmerAction>
}
