/*
 * Runs two network requests for the share sheet, one to block a user and one to fetch a video link
 * with a logo, each in viewModelScope on coroutineMain. Both follow the same pattern: silentLoad
 * is set true when the flow starts and false on success or error, and errors go to
 * apiErrorLiveData. Results are posted to private MutableLiveData that is exposed as read-only
 * LiveData.
 */
package com.live.optube.dialogs.sharedialog.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.live.optube.coroutine.coroutineMain
import com.live.optube.dialogs.sharedialog.DownloadType
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.BlockRepository
import com.live.optube.domain.repository.VideosRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.main.homevideos.models.response.VideoWithLogoResponse
import com.live.optube.features.user.block.models.request.BlockUserRequest

import javax.inject.Inject

import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ShareBottomSheetViewModel @Inject constructor(
    private val videosRepository: VideosRepository,
    private val blockRepository: BlockRepository
) : LiveCoroutinesViewModel() {

    private val _blockUser = MutableLiveData<NoData>()
    private val _videoWithLogo = MutableLiveData<Pair<VideoWithLogoResponse, DownloadType>>()

    val blockUser: LiveData<NoData>
        get() = _blockUser

    fun blockUser(blockUserRequest: BlockUserRequest) {

        viewModelScope.launch(coroutineMain) {
            blockRepository.blockUser(blockUserRequest, onError = {
                silentLoad.postValue(false)
                apiErrorLiveData.postValue(it)
            }).onStart {
                silentLoad.postValue(true)
            }.collect {
                silentLoad.postValue(false)
                // Posts each emitted result, and postValue lets this run from any thread.
                _blockUser.postValue(it)
            }
        }

    }

    val videoWithLogo: LiveData<Pair<VideoWithLogoResponse, DownloadType>>
        get() = _videoWithLogo


    fun getVideoLinkWithLogo(videoId: String, downloadType: DownloadType) {

        viewModelScope.launch(coroutineMain) {
            videosRepository.getVideoLinkWithLogo(videoId, onError = {
                silentLoad.postValue(false)
                apiErrorLiveData.postValue(it)
            }).onStart {
                silentLoad.postValue(true)
            }.collect {
                silentLoad.postValue(false)
                // The requested DownloadType is paired with the response so the observer knows
                // which share target to continue with. Without it, results for different targets
                // could not be told apart.
                _videoWithLogo.postValue(Pair(it, downloadType))
            }
        }

    }

}
