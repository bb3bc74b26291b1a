/*
 * Exposes hashtag screen operations as LiveData: adding or removing a favorite hashtag, loading a
 * hashtag's videos and searching hashtags. Each public method launches a coroutine in
 * viewModelScope on getCoroutineMain(), collects a DiscoveryRepository flow and posts each result
 * to its own LiveData. The inherited isLoading flag turns true when a flow starts and false on a
 * result or on the error callback, which also posts to apiErrorLiveData. All four calls share that
 * one flag, so it shows whichever call posted last.
 */
package com.live.optube.features.hashtags

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.DiscoveryRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.hashtags.models.HashTagDetailsInfo
import com.live.optube.features.hashtags.models.HashTagList
import com.live.optube.features.hashtags.models.HashTagVideosResponse
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class HashtagVideosViewModel @Inject constructor(
    private val discoveryRepository: DiscoveryRepository
) : LiveCoroutinesViewModel() {

    /**
     * Results are set with postValue, so if two arrive before the main thread runs, observers get
     * only the later one.
     */
    private val _hashtagVideos = MutableLiveData<HashTagVideosResponse>()
    val hashtagVideos: LiveData<HashTagVideosResponse> = _hashtagVideos

    private val _searchHashtags = MutableLiveData<HashTagList>()
    val searchHashtags: LiveData<HashTagList> = _searchHashtags

    /**
     * Holds only the latest search coroutine so the next search can cancel it.
     */
    private var searchJob: Job? = null

    /**
     * Stays null until the first getHashTagVideos result, then is replaced by each later result.
     */
    var hashTagDetailsInfo: HashTagDetailsInfo? = null

    private val _addToFavorite = MutableLiveData<NoData>()
    val addToFavorite: LiveData<NoData> = _addToFavorite

    private val _removeFromFavorite = MutableLiveData<NoData>()
    val removeFromFavorite: LiveData<NoData> = _removeFromFavorite

    fun addHashtagToFavorite(hashTagText: String) {
        viewModelScope.launch(getCoroutineMain()) {
            // The trailing lambda is the error path; it clears isLoading so the spinner also stops
            // on failure.
            discoveryRepository.addHashtagToFavorite(hashTagText) {
                isLoading.postValue(false)
                apiErrorLiveData.postValue(it)
            }.onStart {
                isLoading.postValue(true)
            }.collect {
                isLoading.postValue(false)
                _addToFavorite.postValue(it)
            }
        }
    }

    /**
     * Calls deleteHashtagFromFavorite and reports completion through removeFromFavorite.
     */
    fun removeHashtagToFavorite(hashTagText: String) {
        viewModelScope.launch(getCoroutineMain()) {
            discoveryRepository.deleteHashtagFromFavorite(hashTagText) {
                isLoading.postValue(false)
                apiErrorLiveData.postValue(it)
            }.onStart {
                isLoading.postValue(true)
            }.collect {
                isLoading.postValue(false)
                _removeFromFavorite.postValue(it)
            }
        }
    }

    /**
     * Passes page and size to the repository unchanged; this method does no checking or paging
     * bookkeeping.
     */
    fun getHashTagVideos(
        hashTagId: String,
        page: Int,
        size: Int,
    ) {
        viewModelScope.launch(getCoroutineMain()) {
            discoveryRepository.getHashTagVideos(hashTagId, page, size) {
                isLoading.postValue(false)
                apiErrorLiveData.postValue(it)
            }.onStart {
                isLoading.postValue(true)
            }.collect {
                isLoading.postValue(false)
                // Assigned before postValue, so an observer of hashtagVideos that reads
                // hashTagDetailsInfo sees this response's info.
                hashTagDetailsInfo = it.hashTagInfo
                _hashtagVideos.postValue(it)
            }
        }
    }

    fun searchHashtags(
        searchedText: String,
        page: Int,
        size: Int,
    ) {
        // Each call cancels the previous search coroutine, so searchHashtags holds the
        // response for the latest call.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(getCoroutineMain()) {
            discoveryRepository.searchHashtags(searchedText, page, size) {
                isLoading.postValue(false)
                apiErrorLiveData.postValue(it)
            }.onStart {
                isLoading.postValue(true)
            }.collect {
                isLoading.postValue(false)
                _searchHashtags.postValue(it)
            }
        }
    }
}
