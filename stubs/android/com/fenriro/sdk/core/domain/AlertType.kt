// Stand-in for the video-editor SDK (not served by any registry): a kind of confirmation the
// editor asks the user for.
package com.fenriro.sdk.core.domain

interface AlertType

enum class DraftAlertType : AlertType {
    RESTORE
}
