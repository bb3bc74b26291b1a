// Stand-in for the video-editor SDK (not served by any registry): the gallery thumbnails offered as
// backgrounds for the background-separation mask, with the one checked.
package com.fenriro.sdk.cameraui.data

import androidx.lifecycle.LiveData
import com.fenriro.sdk.cameraui.domain.CheckableSimpleGalleryResource
import com.fenriro.sdk.core.media.gallery.SimpleGalleryResource

interface CheckableThumbsHolder {
    val checkableThumbs: LiveData<List<CheckableSimpleGalleryResource>>

    fun getLastChecked(): SimpleGalleryResource?
    fun selectForBgSeparation(resource: SimpleGalleryResource)
    fun toggleBgSelection(resource: SimpleGalleryResource)
}
