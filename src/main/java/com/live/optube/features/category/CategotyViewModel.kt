/*
 * Fetches interests from UserRepository and exposes them as read-only LiveData, while reusing the
 * base class's loading and error LiveData. Each getInterests call launches a new collection, so
 * repeated calls run side by side.
 */
package com.live.optube.features.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.repository.UserRepository
import com.live.optube.features.auth.models.response.InterestsResponse
import com.live.optube.features.base.LiveCoroutinesViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onStart

class CategotyViewModel @Inject constructor(
    private val userRepository: UserRepository) : LiveCoroutinesViewModel() {
    private val _interests = MutableLiveData<InterestsResponse>()
    val interests: LiveData<InterestsResponse>
        get() = _interests
    fun getInterests() {
        viewModelScope.launch(coroutineMain) {
            // The trailing lambda handles failures: it resets isLoading before posting the
            // ApiError, so loading does not stay true after an error.
            userRepository.getInterests() {
                isLoading.postValue(false)
                apiErrorLiveData.postValue(it)
            }
                .onStart {
                    isLoading.postValue(true) }
                .collect {
                    isLoading.postValue(false)
                    _interests.postValue(it)
                }
        }
    }
}
