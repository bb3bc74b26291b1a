// Stand-in for the video-editor SDK (not served by any registry): whether a preview plays, with the
// theme attribute of the play button's icon in that state (a pause icon while playing).
package com.fenriro.sdk.veui.ui

import androidx.annotation.AttrRes
import com.fenriro.sdk.veui.R

enum class PlayState(@AttrRes val iconAttrResId: Int?) {
    PLAYING(R.attr.editor_pause_button_icon),
    PAUSED(R.attr.editor_play_button_icon)
}
