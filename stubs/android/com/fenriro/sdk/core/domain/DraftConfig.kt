// Stand-in for the video-editor SDK (not served by any registry): whether the editor keeps drafts
// and how it offers to save them.
package com.fenriro.sdk.core.domain

enum class DraftConfig {
    ENABLED_ASK_TO_SAVE,
    DISABLED,
    NO_DRAFTS
}
