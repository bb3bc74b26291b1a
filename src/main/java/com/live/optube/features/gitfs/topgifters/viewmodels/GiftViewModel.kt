/*
 * Loads a user's top fans and a page of gifts from GiftsRepository and exposes each as read-only
 * LiveData. Both loaders follow the same pattern: loading is set true when the flow starts, then
 * cleared either by the error callback, which also posts the API error, or by each collected
 * result, which is posted to its backing field.
 */
package com.live.optube.features.gitfs.topgifters.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.repository.GiftsRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.gitfs.topgifters.models.response.GiftsListResponse
import com.live.optube.features.gitfs.topgifters.models.response.TopFanResponse
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

class GiftViewModel @Inject constructor(private val giftsRepository: GiftsRepository) :
    LiveCoroutinesViewModel() {

    private val _topFansList = MutableLiveData<TopFanResponse>()
    val topFansList: LiveData<TopFanResponse> get() = _topFansList

    /**
     * Each call launches a separate coroutine in viewModelScope, so it is cancelled when the
     * ViewModel is cleared; overlapping calls are not cancelled, and the last result posted is
     * what observers keep.
     */
    fun getUserTopFans(userId: String) {
        viewModelScope.launch(getCoroutineMain()) {
            giftsRepository.getUserTopFans(userId,
                {
                    isLoading().postValue(false)
                    getApiErrorLiveData().postValue(it)
                })
                .onStart {
                    isLoading().postValue(true)
                }
                .collect {
                    isLoading().postValue(false)
                    _topFansList.postValue(it)
                }
        }
    }

    private val _giftList = MutableLiveData<GiftsListResponse>()
    val giftList: LiveData<GiftsListResponse> get() = _giftList

    fun getGiftsList(page: Int, size: Int) {
        viewModelScope.launch(getCoroutineMain()) {
            giftsRepository.getAllGifts(
                page, size,
                {
                    isLoading().postValue(false)
                    getApiErrorLiveData().postValue(it)
                })
                .onStart {
                    isLoading().postValue(true)
                }
                .collect {
                    isLoading().postValue(false)
                    _giftList.postValue(it)
                }
        }
    }

}
