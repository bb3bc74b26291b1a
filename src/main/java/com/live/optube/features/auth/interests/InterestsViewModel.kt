/*
 * Loads the interest list and saves user detail updates for the UI. Each call launches a coroutine
 * in viewModelScope, collects a repository flow, sets the base class's loading LiveData when the
 * flow starts and clears it on success or error. Failures go through a callback to the shared API
 * error LiveData. A profile update also reloads profile data before its result is published.
 */
package com.live.optube.features.auth.interests

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.UserRepository
import com.live.optube.features.auth.models.response.InterestsResponse
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.main.profile.models.request.UpdateUserDetailsRequest
import com.live.optube.managers.ProfileParallelLoader
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onStart

class InterestsViewModel @Inject constructor(
    private val userRepository: UserRepository,
    val profileParallelLoader: ProfileParallelLoader
) : LiveCoroutinesViewModel() {
    private val _interests: MutableLiveData<InterestsResponse> = MutableLiveData()
    val interests: LiveData<InterestsResponse>
        get() = _interests

    fun getInterests() {
        viewModelScope.launch(coroutineMain) {
            // Errors come through this callback, so it clears loading itself, as collect does on
            // success.
            userRepository.getInterests { apiError ->
                isLoading().postValue(false)
                getApiErrorLiveData().postValue(apiError)
            }.onStart { isLoading().postValue(true) }
                .collect {
                    isLoading().postValue(false)
                    // postValue may be called from any thread, but rapid posts can merge into the
                    // last value.
                    _interests.postValue(it)
                }
        }
    }

    private val _updateProfile = MutableLiveData<NoData>()
    val updateProfile: LiveData<NoData>
        get() = _updateProfile

    /**
     * Only a successful update reaches updateProfile. Failures go only to the error LiveData.
     */
    fun updateProfile(updateUserDetailsRequest: UpdateUserDetailsRequest) {
        viewModelScope.launch(coroutineMain) {
            userRepository.updateUserDetails(updateUserDetailsRequest) { apiError ->
                isLoading().postValue(false)
                getApiErrorLiveData().postValue(apiError)
            }.onStart { isLoading().postValue(true) }
                .collect {
                    // Reload the profile before reporting the update as done
                    profileParallelLoader.loadProfileData()
                    // This is cleared after the reload call, so loading covers that call as well
                    // as the request.
                    isLoading().postValue(false)
                    _updateProfile.postValue(it)
                }

        }
    }
}
