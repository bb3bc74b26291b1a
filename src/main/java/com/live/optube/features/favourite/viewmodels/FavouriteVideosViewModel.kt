/*
 * Exposes a user's favourite videos and a remove-from-favourites action to the UI as LiveData,
 * each filled by collecting a repository Flow inside viewModelScope. Both actions share the
 * inherited loading flag, which is set true when the flow starts. It is cleared on each emission,
 * or when the repository reports an ApiError through the callback, which also forwards the error
 * to apiErrorLiveData.
 */
package com.live.optube.features.favourite.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.VideosRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.main.homevideos.models.response.VideosList
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class FavouriteVideosViewModel @Inject constructor(
    private val videosRepository: VideosRepository
) : LiveCoroutinesViewModel() {
    private var _videosResponse = MutableLiveData<VideosList>()
    val videosResponse: LiveData<VideosList>
        get() = _videosResponse

    /**
     * Page and size go to the repository unchanged; each call starts a new collection, and every
     * emitted list replaces the previous value rather than appending to it.
     */
    fun getLikedVideos(page: Int, size: Int) {
        viewModelScope.launch(coroutineMain)
        {
            videosRepository.getFavoriteVideos(
                page,
                size
                ,
                { error: ApiError ->
                    isLoading().postValue(false)
                    apiErrorLiveData.postValue(error)
                }
            )
                .onStart {
                    isLoading().postValue(true)
                }
                .collect {
                    isLoading().postValue(false)
                    _videosResponse.postValue(it)
                }
        }
    }

    private var _removeVideoFromFavorite = MutableLiveData<NoData>()
    val removeVideoFromFavorite: LiveData<NoData>
        get() = _removeVideoFromFavorite

    /**
     * Each emission posts NoData so observers learn the removal finished; the favourites list held
     * in videosResponse is not updated here.
     */
    fun removeVideoFromFavorite(videoId: String) {
        viewModelScope.launch(coroutineMain) {
            videosRepository.removeVideoFromFavourite(
                videoId,
                { error: ApiError ->
                    isLoading().postValue(false)
                    apiErrorLiveData.postValue(error)
                }
            )
                .onStart {
                    isLoading().postValue(true)
                }
                .collect {
                    isLoading().postValue(false)
                    _removeVideoFromFavorite.postValue(it)
                }
        }

    }
}
