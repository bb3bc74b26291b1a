// Stand-in for the video-editor SDK (not served by any registry): a gallery item used as an AR
// effect background: nothing picked, a picture, or a video with its duration.
package com.fenriro.sdk.core.media.gallery

import android.net.Uri

sealed class SimpleGalleryResource {
    /**
     * The item's row id in the device's media store; -1 for nothing picked.
     */
    abstract val id: Long
    abstract val sourceUri: Uri
    abstract val displayName: String?
    open val duration: Long = 0L
}

class Empty : SimpleGalleryResource() {
    override val id: Long = -1L
    override val sourceUri: Uri = Uri.EMPTY
    override val displayName: String? = null
}

data class Picture(
    override val id: Long,
    override val sourceUri: Uri,
    override val displayName: String?
) : SimpleGalleryResource()

data class Video(
    override val id: Long,
    override val sourceUri: Uri,
    override val displayName: String?,
    override val duration: Long
) : SimpleGalleryResource()

interface SimpleMediaDataProvider {
    /**
     * Null when the uri is no picture or video of the device's gallery.
     */
    fun convertToSimpleGalleryResource(uri: Uri): SimpleGalleryResource?
}
