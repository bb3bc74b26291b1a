// Stand-in for the video-editor SDK (not served by any registry): a picture or video the gallery lists.
package com.fenriro.sdk.gallery.data

import android.net.Uri

sealed class GalleryResource {
    abstract val sourceUri: Uri
}

data class ImageGalleryResource(override val sourceUri: Uri) : GalleryResource()

data class VideoGalleryResource(override val sourceUri: Uri, val durationMs: Long) : GalleryResource()
