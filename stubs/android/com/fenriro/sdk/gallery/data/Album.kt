// Stand-in for the video-editor SDK (not served by any registry): one album (a MediaStore bucket, or all
// media) of the SDK's gallery.
package com.fenriro.sdk.gallery.data

import android.net.Uri

data class Album(
    /**
     * The MediaStore bucket id, or ALL_MEDIA_ID for the album of all media.
     */
    val id: String,
    val title: String,
    val itemsCount: Int,
    val coverUri: Uri?
) {
    companion object {
        const val ALL_MEDIA_ID = "all"
    }
}
