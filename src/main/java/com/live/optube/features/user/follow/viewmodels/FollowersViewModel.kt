/*
 * Exposes a followers/following list and follow/unfollow actions to observers as LiveData. Each
 * action launches a coroutine in viewModelScope on getCoroutineMain() and collects a Flow from
 * FollowRepository. A loading flag is raised in onStart and cleared either when a value is
 * collected or in the repository's error lambda. That lambda also posts the error to
 * apiErrorLiveData. The list uses isLoading(); follow and unfollow use silentLoad, so they never
 * toggle the list's loading state.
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
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class FollowersViewModel @Inject constructor
    (private val followRepository: FollowRepository) : LiveCoroutinesViewModel() {

    // Posted with postValue, so rapid successive results can be coalesced and observers may see
    // only the latest page.
    private val _followersResponse = MutableLiveData<FollowFollowingResponse>()
    val followersResponse: LiveData<FollowFollowingResponse>
        get() = _followersResponse

    fun getFollowersFollowing(page: Int, size: Int, sortType: String) {
        viewModelScope.launch(getCoroutineMain()) {
            followRepository.getFollowersFollowingList(
                page,
                size,
                sortType
            ) {
                // Error path: the flag must be cleared here as well as in collect, or the loader
                // would stay on after a failure.
                isLoading().postValue(false)
                apiErrorLiveData.postValue(it)
            }.onStart {
                // onStart runs before the upstream request begins, so the flag is set before any
                // result or error can clear it.
                isLoading().postValue(true)
            }.collect {
                isLoading().postValue(false)
                _followersResponse.postValue(it)
            }
        }
    }

    private val _followUser = MutableLiveData<NoData>()
    val followUser: LiveData<NoData>
        get() = _followUser

    fun followUser(followUserRequest: FollowUserRequest) {
        viewModelScope.launch(getCoroutineMain()) {
            followRepository.followUser(
                followUserRequest
            ) {
                silentLoad.postValue(false)
                apiErrorLiveData.postValue(it)
            }.onStart {
                silentLoad.postValue(true)
            }.collect {
                // The shared RealTimeLogicManager is told of the follow only after the repository
                // emits, and before observers receive the result.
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
            followRepository.unFollowUser(
                followUserRequest
            ) {
                silentLoad.postValue(false)
                apiErrorLiveData.postValue(it)
            }.onStart {
                silentLoad.postValue(true)
            }.collect {
                // Mirrors followUser: local real-time state is updated only on success.
                RealTimeLogicManager.unFollowUser(followUserRequest.userId)
                silentLoad.postValue(false)
                _unFollowUser.postValue(it)
            }
        }
    }

}
