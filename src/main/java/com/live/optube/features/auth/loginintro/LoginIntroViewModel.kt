/*
 * Runs Google and Facebook sign-in and push-token registration, exposing the results through
 * LiveData. Each call launches a coroutine that collects a repository flow. Errors reach the
 * inherited loading flag and apiErrorLiveData through the onError callback. A successful login
 * logs an event, stores the authorization, starts profile loading and then publishes the
 * Authentication.
 */
package com.live.optube.features.auth.loginintro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.model.response.authentication.Authentication
import com.live.optube.domain.repository.UserRepository
import com.live.optube.features.auth.models.request.AddUserFcmToken
import com.live.optube.features.auth.models.request.LoginByFacebookRequest
import com.live.optube.features.auth.models.request.LoginByGoogleRequest
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.LoginEvent
import com.live.optube.managers.ProfileParallelLoader
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class LoginIntroViewModel @Inject constructor(
    private val userRepository: UserRepository,
    val profileParallelLoader: ProfileParallelLoader
) : LiveCoroutinesViewModel() {

    /**
     * Only this class posts to the backing field, and observers read it through login.
     */
    private val _login = MutableLiveData<Authentication>()
    val login: LiveData<Authentication> get() = _login

    fun loginByGoogle(loginByGoogleRequest: LoginByGoogleRequest) {
        viewModelScope.launch(coroutineMain) {
            userRepository.loginByGoogle(loginByGoogleRequest, onError = {
                isLoading().postValue(false)
                apiErrorLiveData.postValue(it)
            }).onStart {
                // onStart raises the loading flag before the flow emits, and either onError or the
                // collect block lowers it again.
                isLoading().postValue(true)
            }.collect {
                AppEventsManager.logEvent(LoginEvent("Google"))
                // Authorization is set before profile loading starts and before observers receive
                // the login.
                ApplicationManager.setAuthorization(it)
                profileParallelLoader.loadProfileData()
                isLoading().postValue(false)
                // Every emission of the flow repeats this whole block and posts again.
                _login.postValue(it)
            }
        }
    }

    fun loginByFacebook(loginByFacebookRequest: LoginByFacebookRequest) {
        viewModelScope.launch(coroutineMain) {
            userRepository.loginByFacebook(loginByFacebookRequest, onError = {
                isLoading().postValue(false)
                apiErrorLiveData.postValue(it)
            }).onStart {
                isLoading().postValue(true)
            }.collect {
                // This follows the same sequence as the Google path, differing only in the event
                // label and the request.
                AppEventsManager.logEvent(LoginEvent("Facebook"))
                ApplicationManager.setAuthorization(it)
                profileParallelLoader.loadProfileData()
                isLoading().postValue(false)
                _login.postValue(it)
            }
        }
    }

    /**
     * Token registration reports errors like the login calls, but it ignores emitted values and
     * never raises the loading flag.
     */
    fun addUpdateUserFCMToken(addUserFcmToken: AddUserFcmToken) {
        viewModelScope.launch(coroutineMain) {
            userRepository.addUpdateToken(addUserFcmToken, onError = {
                isLoading().postValue(false)
                apiErrorLiveData.postValue(it)
            }).onStart {

            }.collect {

            }
        }
    }
}
