/*
 * Runs a sound search through the discovery repository and publishes the results, the loading
 * state and any errors as LiveData. The repository call takes an error callback and returns a
 * flow; loading turns on when collection starts and turns off on each result or error.
 */
package com.live.optube.features.main.discovery.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.repository.DiscoveryRepository
import com.live.optube.features.main.discovery.models.SoundResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class SearchSoundViewModel @Inject constructor(
        val discoveryRepository: DiscoveryRepository
) : DiscoveryViewModel(discoveryRepository) {

    /**
     * This mutable backing field is private, so only this class posts to it; observers get the
     * read-only discoverySounds view.
     */
    private val _discoverySounds: MutableLiveData<SoundResponse> = MutableLiveData()
    val discoverySounds: LiveData<SoundResponse> get() = _discoverySounds

    fun getDiscoverySound(search: String, page: Int, size: Int) {
        viewModelScope.launch(getCoroutineMain()) {
            discoveryRepository.getDiscoverySound(search, page, size) {
                isLoading().postValue(false)
                apiErrorLiveData.postValue(it)
            }.onStart {
                isLoading().postValue(true)
            }.collect {
                isLoading().postValue(false)
                _discoverySounds.postValue(it)
            }
        }
    }

}
