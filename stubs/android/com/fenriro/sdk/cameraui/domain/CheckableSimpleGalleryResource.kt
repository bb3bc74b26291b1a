// Stand-in for the video-editor SDK (not served by any registry): a gallery item in the camera's
// background picker; an uncheckable item stays checked when tapped again.
package com.fenriro.sdk.cameraui.domain

import com.fenriro.sdk.core.media.gallery.SimpleGalleryResource

data class CheckableSimpleGalleryResource(
    val data: SimpleGalleryResource,
    val checked: Boolean,
    val uncheckable: Boolean = false
)
