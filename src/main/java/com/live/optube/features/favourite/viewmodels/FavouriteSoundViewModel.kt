/*
 * Loads a page of favourite sounds and removes a sound from favourites through the repository,
 * publishing each result through read-only LiveData. Each call starts a coroutine in
 * viewModelScope, sets the loading flag when the flow starts, and clears it on either the result
 * or the onError callback, which also posts the error to apiErrorLiveData. Both operations share
 * that one loading flag.
 */
package com.live.optube.features.favourite.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.VideosRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.favourite.models.FavouriteSoundListResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class FavouriteSoundViewModel @Inject constructor(
    private val videosRepository: VideosRepository
) : LiveCoroutinesViewModel() {
    private val _soundsResponse = MutableLiveData<FavouriteSoundListResponse>()
    private val _removeFromFavourite = MutableLiveData<NoData>()

    /**
     * Observers read through these getters; only this class posts to the mutable backing fields.
     */
    val soundResponse: LiveData<FavouriteSoundListResponse> get() = _soundsResponse
    val removeFromFavourite: LiveData<NoData> get() = _removeFromFavourite

    /**
     * page and size are passed to the repository unchanged.
     */
    fun getFavouriteSounds(page: Int, size: Int) {
        viewModelScope.launch(coroutineMain) {
            videosRepository.getFavouriteSound(page, size,
                onError = {
                    isLoading().postValue(false)
                    apiErrorLiveData.postValue(it)
                })
            .onStart {
                isLoading().postValue(true)
            }
            .collect {
                // The loading flag is cleared before the data is posted.
                isLoading().postValue(false)
                _soundsResponse.postValue(it)
            }
        }
    }

    fun removeFavouriteSound(soundId: String) {
        viewModelScope.launch(coroutineMain) {
            videosRepository.removeSoundToFavourite(soundId,
                onError = {
                    isLoading().postValue(false)
                    apiErrorLiveData.postValue(it)
                })
                .onStart {
                    isLoading().postValue(true)
                }
            .collect {
                isLoading().postValue(false)
                // NoData only signals that the removal succeeded; the list is not reloaded here.
                _removeFromFavourite.postValue(it)
            }
        }
    }
}
