/*
 * Fetches trending hashtags from the repository as a flow and republishes each response through
 * read-only LiveData over a private mutable field, while setting the inherited loading and error
 * LiveData as the request progresses.
 */
package com.live.optube.features.main.discovery.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.repository.DiscoveryRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.main.discovery.models.TrendingHashtagsResponse
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onStart

open class DiscoveryViewModel @Inject constructor(
    private val discoveryRepository: DiscoveryRepository
) : LiveCoroutinesViewModel() {
    val trendingHashtags: LiveData<TrendingHashtagsResponse>
        get() = _trendingHashtags
    private var _trendingHashtags = MutableLiveData<TrendingHashtagsResponse>()

    fun getTrendingHashtags() {
        // Each call launches its own collection in viewModelScope, which cancels it when the
        // ViewModel is cleared.
        viewModelScope.launch(getCoroutineMain()) {
            discoveryRepository.getTrendingHashtags {
                isLoading.postValue(false)
                apiErrorLiveData.postValue(it)
            }.onStart { isLoading.postValue(true) }.collect {
                isLoading.postValue(false)
                _trendingHashtags.postValue(it)
            }
        }
    }
}
