/*
 * Holds the gallery pager's album list, the current album and the user's ordered multi-selection
 * of media. prepareMediaData loads albums on the IO dispatcher and publishes them on Main, while
 * the selection methods set LiveData values directly and so must run on the main thread.
 * Selections are snapshotted and restored per open mode, so setOpenMode should come before
 * saveSelectedItems, restoreSelectedItems or clearSelectedItems. Additions are capped by
 * setMaxItemsCount, and a refused addition emits the cap on selectionErrorData.
 */
package com.fenriro.sdk.gallery.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenriro.sdk.core.domain.OpenGalleryMode
import com.fenriro.sdk.core.media.MediaType
import com.fenriro.sdk.gallery.data.Album
import com.fenriro.sdk.gallery.data.GalleryResource
import com.fenriro.sdk.gallery.domain.GalleryMediaLoader
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GalleryPagerViewModel(
    private val galleryMediaLoader: GalleryMediaLoader,
) : ViewModel() {

    private val _albumsList = MutableLiveData<List<Album>>(emptyList())

    val albumsList: LiveData<List<Album>> = _albumsList

    private val _selectedAlbum = MutableLiveData<Album>()

    val selectedAlbum: LiveData<Album> = _selectedAlbum

    /**
     * Stores one selection snapshot per open mode, written by saveSelectedItems and read back by
     * restoreSelectedItems.
     */
    private val selectedItemsMap = mutableMapOf<OpenGalleryMode, List<GalleryResource>>()

    private val _selectedItems: MutableList<GalleryResource> = mutableListOf()

    val selectedItems: List<GalleryResource>
        get() = _selectedItems

    private val _selectionsData = MutableLiveData<List<SelectedGalleryResource>>()

    private val _selectionErrorData = MutableLiveData<Int>()

    /**
     * Stays effectively unlimited until setMaxItemsCount is called.
     */
    private var maxItemsCount: Int = Int.MAX_VALUE

    private var openMode: OpenGalleryMode = OpenGalleryMode.NORMAL

    val selectionsData: LiveData<List<SelectedGalleryResource>> = _selectionsData

    val selectionErrorData: LiveData<Int> = _selectionErrorData

    fun prepareMediaData(parentAlbumTitle: String) {
        launchCoroutine(Dispatchers.IO) {
            // Albums with the most items come first
            val albums = galleryMediaLoader.loadAlbums(
                parentAlbumTitle,
                MediaType.values().toList()
            ).sortedByDescending { it.itemsCount }
            withContext(Dispatchers.Main) {
                _albumsList.value = albums
                // Keeps an album the user already chose; only on the first load does the album
                // with the most items become selected.
                _selectedAlbum.value = _selectedAlbum.value ?: albums.first()
            }
        }
    }

    fun setAlbumSelected(selectedAlbum: Album) {
        _selectedAlbum.value = selectedAlbum
    }

    fun saveSelectedItems() {
        // Copies the list so that later edits to _selectedItems leave the saved snapshot
        // unchanged.
        selectedItemsMap[openMode] = selectedItems.toList()
    }

    fun restoreSelectedItems() {
        // Clears first so the restored snapshot replaces the current selection rather than adding
        // to it; with no snapshot the selection ends up empty.
        _selectedItems.clear()
        selectedItemsMap[openMode]?.let {
            _selectedItems.addAll(it)
        }
        _selectionsData.value = _selectedItems.toSelectedResources()
    }

    fun clearSelectedItems() {
        selectedItemsMap.remove(openMode)
    }

    fun updateSelectedItems() {
        // Clears the selection only in ADD_TO_TRIMMER mode, and publishes no new selectionsData.
        if (openMode == OpenGalleryMode.ADD_TO_TRIMMER) {
            _selectedItems.clear()
        }
    }

    fun setMaxItemsCount(maxItemsCount: Int) {
        this.maxItemsCount = maxItemsCount
    }

    fun setOpenMode(mode: OpenGalleryMode) {
        openMode = mode
    }

    /**
     * Toggles the item and republishes the numbered list. For example, with a cap of 3 and three
     * items selected, tapping a fourth posts 3 to selectionErrorData and leaves the selection
     * unchanged.
     */
    fun updateSelection(item: GalleryResource) {
        if (selectedItems.contains(item)) {
            _selectedItems.remove(item)
            _selectionsData.value = _selectedItems.toSelectedResources()
        } else {
            if (selectedItems.size + 1 <= maxItemsCount) {
                _selectedItems.add(item)
                _selectionsData.value = _selectedItems.toSelectedResources()
            } else {
                _selectionErrorData.value = maxItemsCount
            }
        }

    }

    fun clearSelections(items: List<GalleryResource>?) {
        // A null list clears everything, while a given list removes only the items that are
        // currently selected.
        if (items == null) {
            _selectedItems.clear()
        } else {
            items.forEach { item ->
                if (selectedItems.contains(item)) {
                    _selectedItems.remove(item)
                }
            }
        }
        _selectionsData.value = _selectedItems.toSelectedResources()
    }

    fun isSelected(item: GalleryResource) = selectedItems.contains(item)

    private inline fun launchCoroutine(
        context: CoroutineContext = EmptyCoroutineContext,
        crossinline body: suspend CoroutineScope.() -> Unit
    ): Job =
        viewModelScope.launch(
            context = context
        ) {
            body()
        }

    // Positions are 1-based
    private fun List<GalleryResource>.toSelectedResources(): List<SelectedGalleryResource> =
        this.mapIndexed { index, item -> SelectedGalleryResource(item, index + 1) }
}
