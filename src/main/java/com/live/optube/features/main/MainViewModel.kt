/*
 * Fetches the user's birthday-verification status through the repository and exposes it to
 * observers. It also drives the loading and API-error LiveData inherited from the base view model.
 * Each call to checkVerifyBirthday launches a coroutine whose flow sets loading to true when
 * collection starts. Each emitted response is then stored in ApplicationManager and posted to
 * observers.
 */
package com.live.optube.features.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.repository.UserRepository
import com.live.optube.features.auth.models.response.VerifyBirthdayResponse
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.managers.ApplicationManager
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class MainViewModel @Inject constructor(
    private val userRepository: UserRepository
) : LiveCoroutinesViewModel() {

    private val _verifyBirthdayResponse = MutableLiveData<VerifyBirthdayResponse>()
    val verifyBirthdayResponse: LiveData<VerifyBirthdayResponse>
        get() = _verifyBirthdayResponse

    fun checkVerifyBirthday() {
        viewModelScope.launch(coroutineMain) {
            // This lambda is the repository's error path: it clears the loading flag and forwards
            // the error to apiErrorLiveData rather than to the response stream.
            userRepository.checkVerifyBirthday {
                isLoading().postValue(false)
                apiErrorLiveData.postValue(it)
            }
                .onStart { isLoading().postValue(true) }
                .collect { response ->
                    isLoading().postValue(false)
                    // Storing the response in ApplicationManager as well as posting it makes it
                    // available beyond this view model's observers.
                    ApplicationManager.setVerifyBirthdayResponse(response)
                    _verifyBirthdayResponse.postValue(response)
                }
        }
    }

}
