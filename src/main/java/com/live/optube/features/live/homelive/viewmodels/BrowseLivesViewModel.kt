/*
 * Loads a page of home lives from LiveRepository and exposes it as LiveData, while driving the
 * base class's loading flag and error LiveData. Loading turns on when the flow starts and off on
 * either a result or an error.
 */
package com.live.optube.features.live.homelive.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.repository.LiveRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.live.browselives.BrowseLivesFragment
import com.live.optube.features.live.homelive.models.response.LiveListResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class BrowseLivesViewModel @Inject constructor(
    private val liveRepository: LiveRepository
) : LiveCoroutinesViewModel() {

    /**
     * Only this class writes it; observers read it through the read-only liveList.
     */
    private var _liveList = MutableLiveData<LiveListResponse>()
    val liveList: LiveData<LiveListResponse>
        get() = _liveList

    fun getLives(
        liveType: BrowseLivesFragment.LiveType,
        page: Int,
        size: Int
    ) {
        viewModelScope.launch(context = getCoroutineMain()) {
            // The trailing lambda is the error path: it clears loading and posts the error instead
            // of a result.
            liveRepository.retrieveHomeLives("live/v1/retrieveHomeLives", page, size) {
                isLoading().postValue(false)
                getApiErrorLiveData().postValue(it)
            }.onStart {
                isLoading().postValue(true)
            }.collect {
                isLoading().postValue(false)
                _liveList.postValue(it)
            }
        }
    }
}
