// Stand-in for the video-editor SDK (not served by any registry): the editor's confirmation
// dialogs: drop the whole session, or the single video of a one-video session.
package com.fenriro.sdk.veui.domain

import com.fenriro.sdk.core.domain.AlertType

enum class EditorAlertType : AlertType {
    RESET_ALL,
    RESET_SINGLE_VIDEO
}
