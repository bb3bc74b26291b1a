// Stand-in for the video-editor SDK (not served by any registry): the gallery thumbnails offered as
// backgrounds for background separation, at most one of them checked. Selecting a resource adds it
// (if new) and checks it; toggling checks or unchecks it.
package com.fenriro.sdk.ve.flow.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenriro.sdk.cameraui.data.CheckableThumbsHolder
import com.fenriro.sdk.cameraui.domain.CheckableSimpleGalleryResource
import com.fenriro.sdk.core.media.gallery.SimpleGalleryResource

internal class CheckableThumbsHolderImpl : CheckableThumbsHolder {

    private val thumbs = MutableLiveData<List<CheckableSimpleGalleryResource>>(emptyList())

    override val checkableThumbs: LiveData<List<CheckableSimpleGalleryResource>>
        get() = thumbs

    override fun getLastChecked(): SimpleGalleryResource? =
        thumbs.value.orEmpty().firstOrNull { it.checked }?.data

    override fun selectForBgSeparation(resource: SimpleGalleryResource) {
        val current = thumbs.value.orEmpty()
        val withResource = if (current.any { it.data.sourceUri == resource.sourceUri }) {
            current
        } else {
            current + CheckableSimpleGalleryResource(data = resource, checked = false)
        }
        thumbs.postValue(withResource.map { it.copy(checked = it.data.sourceUri == resource.sourceUri) })
    }

    override fun toggleBgSelection(resource: SimpleGalleryResource) {
        val current = thumbs.value.orEmpty()
        val checked = current.firstOrNull { it.data.sourceUri == resource.sourceUri }?.checked == true
        if (checked) {
            thumbs.postValue(current.map { it.copy(checked = false) })
        } else {
            selectForBgSeparation(resource)
        }
    }
}
