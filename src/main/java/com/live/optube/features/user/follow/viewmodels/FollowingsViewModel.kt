/*
 * Runs three repository-backed actions: loading a page of followed users, following a user and
 * unfollowing one, each posting its result to LiveData the screen observes. Every action sets a
 * loading flag when its flow starts and clears it either in the error lambda passed to the
 * repository or on each emitted result, also posting errors to apiErrorLiveData. The list load
 * drives isLoading, while follow and unfollow use silentLoad.
 */
package com.live.optube.features.user.follow.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.FollowRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.features.user.otheruser.FollowFollowingResponse
import com.live.optube.managers.RealTimeLogicManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onStart

class FollowingsViewModel @Inject constructor(private val followRepository: FollowRepository): LiveCoroutinesViewModel() {

    private val _followingsResponse = MutableLiveData<FollowFollowingResponse>()
    val followingsResponse: LiveData<FollowFollowingResponse>
        get() = _followingsResponse

    /**
     * Each call launches its own coroutine, so overlapping page requests may post their responses
     * in any order.
     */
    fun getFollowersFollowing(page: Int, size: Int, sortType: String) {
        viewModelScope.launch(getCoroutineMain()) {
            followRepository.getFollowersFollowingList(page, size, sortType) {
                // The flag was raised in onStart, so the error path must lower it too, or the
                // loading indicator stays on after a failure.
                isLoading.postValue(false)
                apiErrorLiveData.postValue(it)
            }.onStart {
                isLoading.postValue(true)
            }.collect {
                isLoading.postValue(false)
                _followingsResponse.postValue(it)
            }
        }
    }

    private val _followUser = MutableLiveData<NoData>()
    val followUser: LiveData<NoData>
        get() = _followUser

    fun followUser(followUserRequest: FollowUserRequest) {
        viewModelScope.launch(getCoroutineMain()) {
            followRepository.followUser(followUserRequest) {
                silentLoad.postValue(false)
                apiErrorLiveData.postValue(it)
            }.onStart {
                silentLoad.postValue(true)
            }.collect {
                // The real-time manager is told about the followed id before the result is posted
                // to observers.
                RealTimeLogicManager.followUser(followUserRequest.userId)
                silentLoad.postValue(false)
                _followUser.postValue(it)
            }
        }
    }

    private val _unFollowUser = MutableLiveData<NoData>()
    val unFollowUser: LiveData<NoData>
        get() = _unFollowUser

    fun unFollowUser(followUserRequest: FollowUserRequest) {
        viewModelScope.launch(getCoroutineMain()) {
            followRepository.unFollowUser(followUserRequest) {
                silentLoad.postValue(false)
                apiErrorLiveData.postValue(it)
            }.onStart {
                silentLoad.postValue(true)
            }.collect {
                // Mirrors followUser: the manager is told of the unfollowed id before silentLoad
                // clears and the result is posted.
                RealTimeLogicManager.unFollowUser(followUserRequest.userId)
                silentLoad.postValue(false)
                _unFollowUser.postValue(it)
            }
        }
    }

}
