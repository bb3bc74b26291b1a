// Stand-in for the video-editor SDK (not served by any registry): what an AR effect action works
// on: nothing, or the gallery file picked as the background.
package com.fenriro.sdk.core.domain

import com.fenriro.sdk.core.media.gallery.SimpleGalleryResource

sealed class ArEffectActionParams {
    object Empty : ArEffectActionParams()

    data class BackgroundFile(val resource: SimpleGalleryResource) : ArEffectActionParams()
}
