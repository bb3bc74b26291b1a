/*
 * Exposes story operations to the UI: loading the followed users' stories, the user's own stories
 * and who has seen a story, plus deleting a story and marking one as seen. Each call starts a
 * coroutine in viewModelScope and collects a flow from StoryRepository. onStart raises the
 * inherited isLoading flag. Either the error callback or each collected value lowers it again.
 * Errors go to the shared apiErrorLiveData, and results go to that operation's own LiveData.
 */
package com.live.optube.features.main.stories.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.StoryRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.main.stories.models.StoriesListResponse
import com.live.optube.features.main.stories.models.response.MyStoriesListResponse
import com.live.optube.features.main.stories.models.response.StorySeenByListResponse
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import javax.inject.Inject

class StoriesViewModel @Inject constructor(
    private val storyRepository: StoryRepository
) : LiveCoroutinesViewModel() {
    /**
     * The mutable holder stays private so only this class can post to it; observers get the
     * read-only storyList view.
     */
    private val _storyList: MutableLiveData<StoriesListResponse> = MutableLiveData()
    val storyList: LiveData<StoriesListResponse>
        get() = _storyList
    fun getFollowingStories(page: Int, size: Int) {
        viewModelScope.launch(coroutineMain) {
            // page and size are passed through unchanged, so the caller tracks which page comes
            // next.
            storyRepository.getFollowingsStories(page = page, size = size) { error ->
                isLoading.postValue(false)
                apiErrorLiveData.postValue(error)
            }.onStart {
                // onStart runs before the upstream flow begins, so the loading state is posted
                // before the repository's work starts.
                isLoading.postValue(true)
            }.collect { list ->
                isLoading.postValue(false)
                // postValue can be called from any thread, but if several values are posted before
                // the main thread handles them, observers see only the last one.
                _storyList.postValue(list)
            }
        }
    }

    private val _myStoryList: MutableLiveData<MyStoriesListResponse> = MutableLiveData()
    val myStoryList: LiveData<MyStoriesListResponse>
        get() = _myStoryList
    fun getMyStories(page: Int, size: Int) {
        viewModelScope.launch(coroutineMain) {
            storyRepository.getMyStories(page = page, size = size) { error ->
                isLoading.postValue(false)
                apiErrorLiveData.postValue(error)
            }.onStart {
                isLoading.postValue(true)
            }.collect { list ->
                isLoading.postValue(false)
                _myStoryList.postValue(list)
            }
        }
    }

    /**
     * Delete has no payload to show, so observers treat any NoData emission as the signal that the
     * story was deleted.
     */
    private val _deleteStory: MutableLiveData<NoData> = MutableLiveData()
    val deleteStory: LiveData<NoData>
        get() = _deleteStory
    fun deleteStory(storyId: String) {
        viewModelScope.launch(coroutineMain) {
            storyRepository.deleteStory(storyId = storyId) { error ->
                isLoading.postValue(false)
                apiErrorLiveData.postValue(error)
            }.onStart {
                isLoading.postValue(true)
            }.collect { list ->
                isLoading.postValue(false)
                _deleteStory.postValue(list)
            }
        }
    }

    private val _storySeenBy: MutableLiveData<StorySeenByListResponse> = MutableLiveData()
    val storySeenBy: LiveData<StorySeenByListResponse>
        get() = _storySeenBy
    /**
     * storyId is passed by position while page and size are named, so its place in the call must
     * match the repository's parameter order.
     */
    fun getStorySeenBy(storyId: String,page: Int, size: Int) {
        viewModelScope.launch(coroutineMain) {
            storyRepository.getStorySeenBy(storyId,page = page, size = size) { error ->
                isLoading.postValue(false)
                apiErrorLiveData.postValue(error)
            }.onStart {
                isLoading.postValue(true)
            }.collect { list ->
                isLoading.postValue(false)
                _storySeenBy.postValue(list)
            }
        }
    }

    private val _markStoryAsSeen: MutableLiveData<NoData> = MutableLiveData()
    val markStoryAsSeen: LiveData<NoData>
        get() = _markStoryAsSeen
    /**
     * Like delete, this posts only a NoData signal; the seen-by list does not change unless
     * getStorySeenBy is called again.
     */
    fun markStoryAsSeen(storyId: String) {
        viewModelScope.launch(coroutineMain) {
            storyRepository.markStoryAsSeen(storyId = storyId) { error ->
                isLoading.postValue(false)
                apiErrorLiveData.postValue(error)
            }.onStart {
                isLoading.postValue(true)
            }.collect { list ->
                isLoading.postValue(false)
                _markStoryAsSeen.postValue(list)
            }
        }
    }
}
