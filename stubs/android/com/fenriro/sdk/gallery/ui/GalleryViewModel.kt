// Stand-in for the video-editor SDK (not served by any registry): the state of one gallery page: the
// media of the chosen album and type.
package com.fenriro.sdk.gallery.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenriro.sdk.core.data.MediaDataGalleryValidator
import com.fenriro.sdk.core.domain.VibrationManager
import com.fenriro.sdk.core.media.MediaType
import com.fenriro.sdk.core.media.gallery.SimpleMediaDataProvider
import com.fenriro.sdk.gallery.data.Album
import com.fenriro.sdk.gallery.data.GalleryResource
import com.fenriro.sdk.gallery.domain.GalleryMediaLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryViewModel(
    private val galleryMediaLoader: GalleryMediaLoader,
    private val gallerySimpleMediaProvider: SimpleMediaDataProvider,
    private val imageValidator: MediaDataGalleryValidator,
    private val videoValidator: MediaDataGalleryValidator,
    private val dispatcherDefault: CoroutineDispatcher,
    private val vibrationManager: VibrationManager
) : ViewModel() {

    private val _resources = MutableLiveData<List<GalleryResource>>(emptyList())
    val resources: LiveData<List<GalleryResource>> = _resources

    private var loadJob: Job? = null

    /**
     * Loads the media of [type] in [album]; a newer request replaces an unfinished one.
     */
    fun loadResources(album: Album, type: MediaType) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _resources.value = withContext(dispatcherDefault) { galleryMediaLoader.loadResources(album, type) }
        }
    }
}
