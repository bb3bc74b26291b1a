// Stand-in for the video-editor SDK (not served by any registry): the sticker picker's data. It
// loads the stickers page by page (trending ones, or those matching the search), shows a progress
// item while a page loads, and reports a failed load as a message.
package com.fenriro.sdk.veui.ui.sticker

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenriro.sdk.core.domain.VibrationManager
import com.fenriro.sdk.core.ui.Event
import com.fenriro.sdk.veui.R
import com.fenriro.sdk.veui.data.EditorConfig
import com.fenriro.sdk.veui.data.StickerLoader
import com.fenriro.sdk.veui.data.stickers.Sticker
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.HttpException

internal class EditorStickersViewModel(
    private val context: Context,
    private val stickerLoader: StickerLoader,
    private val vibrationManager: VibrationManager,
    private val editorConfig: EditorConfig
) : ViewModel() {

    private val loaded = mutableListOf<Sticker>()
    private var query = ""
    private var endReached = false
    private var loadJob: Job? = null

    private val _stickers = MutableLiveData<List<StickerStatus>>(emptyList())
    val stickers: LiveData<List<StickerStatus>> = _stickers

    private val _error = MutableLiveData<Event<String>>()
    val error: LiveData<Event<String>> = _error

    /** Starts over with the stickers matching [newQuery] (trending ones for an empty query). */
    fun search(newQuery: String) {
        query = newQuery.trim()
        loadJob?.cancel()
        loadJob = null
        loaded.clear()
        endReached = false
        loadMore()
    }

    /** Loads the next page, unless one is loading or the last page was reached. */
    fun loadMore() {
        if (loadJob?.isActive == true || endReached) return
        _stickers.value = loaded.map { StickerStatus.Success(it) } + StickerStatus.InProgress
        loadJob = viewModelScope.launch {
            try {
                val page = stickerLoader.load(query, loaded.size, PAGE_SIZE)
                endReached = page.size < PAGE_SIZE
                loaded += page
            } catch (e: IOException) {
                _error.value = Event(context.getString(R.string.editor_stickers_load_error))
            } catch (e: HttpException) {
                _error.value = Event(context.getString(R.string.editor_stickers_load_error))
            }
            _stickers.value = loaded.map { StickerStatus.Success(it) }
        }
    }

    fun onStickerPicked() {
        vibrationManager.vibrate(editorConfig.trimmerActionVibrationDurationMs)
    }

    private companion object {
        const val PAGE_SIZE = 24
    }
}
