// Stand-in for the video-editor SDK (not served by any registry): receivers of the media picked in
// the gallery and of the draft chosen in the drafts screen.
package com.fenriro.sdk.core.data

import android.net.Uri
import com.fenriro.sdk.core.domain.OpenGalleryMode

interface OnGalleryResultHandler {
    fun handleGalleryResult(mode: OpenGalleryMode, uris: List<Uri>)
}

interface OnDraftResultHandler {
    fun handleCurrentDraftChanged(selectedDraft: Draft)
}
