/*
 * Runs mobile login and FCM token registration on the view model scope, reporting loading state
 * and API errors through inherited LiveData. A login flow emission is logged as an event, stored
 * as the app authorization, starts profile loading, and is then posted to login observers.
 */
package com.live.optube.features.auth.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.model.response.authentication.Authentication
import com.live.optube.domain.repository.UserRepository
import com.live.optube.features.auth.models.request.AddUserFcmToken
import com.live.optube.features.auth.models.request.LoginRequest
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.LoginEvent
import com.live.optube.managers.ProfileParallelLoader
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class LoginViewModel @Inject constructor(
    private val userRepository: UserRepository,
    val profileParallelLoader: ProfileParallelLoader
) : LiveCoroutinesViewModel() {

    // Login Methods
    private val _login = MutableLiveData<Authentication>()
    val login: LiveData<Authentication> get() = _login

    fun loginByMobile(loginRequest: LoginRequest) {
        viewModelScope.launch(coroutineMain) {
            // The trailing lambda handles errors: it clears the loading flag set in onStart and
            // posts the error, so no value reaches login.
            userRepository.loginUser(loginRequest) {
                isLoading.postValue(false)
                apiErrorLiveData.postValue(it)
            }
                .onStart { isLoading.postValue(true) }
                .collect{
                    AppEventsManager.logEvent(
                        LoginEvent(
                            "Mobile"
                        )
                    )
                    // Authorization is stored before profile loading starts and before observers
                    // receive the result.
                    ApplicationManager.setAuthorization(it)
                    profileParallelLoader.loadProfileData()
                    isLoading.postValue(false)
                    _login.postValue(it)
                }
        }
    }

    fun addUpdateUserFCMToken(addUserFcmToken: AddUserFcmToken) {
        viewModelScope.launch(coroutineMain) {
            // Errors are handled as in login; success posts nothing, and isLoading is only ever
            // set false here, never true.
            userRepository.addUpdateToken(addUserFcmToken) {
                isLoading.postValue(false)
                apiErrorLiveData.postValue(it)
            }
                .onStart { }
                .collect { }
        }
    }

}
