// Stand-in for the video-editor SDK (not served by any registry): what the cover screen reports to
// its host activity.
package com.fenriro.sdk.veui.data

import android.net.Uri

interface CoverActionCallback {
    fun onCoverNext(coverUri: Uri)
    fun onCoverCancel()
}
