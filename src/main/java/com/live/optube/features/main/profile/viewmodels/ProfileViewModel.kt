/*
 * Fetches user details and, for a given userId, follower and following counts, each into its own
 * LiveData. Both methods launch in viewModelScope on coroutineMain, raise the shared isLoading
 * flag in onStart, and lower it on error or on each emitted value. Errors go to apiErrorLiveData.
 * Because the flag is shared, overlapping requests interfere: the first to finish sets it false
 * while the other is still pending.
 */
package com.live.optube.features.main.profile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.repository.FollowRepository
import com.live.optube.domain.repository.UserRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.user.otheruser.models.UserDetails
import com.live.optube.features.user.otheruser.models.UserFollowCountsResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ProfileViewModel @Inject constructor(
   private val userRepository: UserRepository,
   val followRepository: FollowRepository
): LiveCoroutinesViewModel() {



    /**
     * Only getUserInfo writes this, and each emitted UserDetails replaces the last.
     */
    private val _userInfo = MutableLiveData<UserDetails>()
    val userInfo: LiveData<UserDetails>
        get() = _userInfo

    fun getUserInfo() {
        viewModelScope.launch(coroutineMain) {
            userRepository.getUserDetails{
                isLoading().postValue(false)
                apiErrorLiveData.postValue(it)
            }
                .onStart {
                    isLoading().postValue(true)
                }
                .collect {
                    isLoading().postValue(false)
                    _userInfo.postValue(it)
                }
        }
    }


    /**
     * Only getUserFollowFollowingCounts writes this. If calls for different userIds overlap, it
     * holds whichever response was posted last, which is not necessarily the latest request.
     */
    private val _followFollowingCounts = MutableLiveData<UserFollowCountsResponse>()
    val followFollowingCounts: LiveData<UserFollowCountsResponse>
        get() = _followFollowingCounts

    fun getUserFollowFollowingCounts(userId: String) {
        viewModelScope.launch(coroutineMain) {
            // Counts are fetched for the given userId. getUserInfo passes no id.
            followRepository.getUserFollowFollowingCounts(userId){
                isLoading().postValue(false)
                apiErrorLiveData.postValue(it)
            }
                .onStart {
                    isLoading().postValue(true)
                }
                .collect {
                    isLoading().postValue(false)
                    _followFollowingCounts.postValue(it)
                }
        }
    }

}
