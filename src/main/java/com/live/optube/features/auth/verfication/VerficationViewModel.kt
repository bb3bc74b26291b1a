/*
 * Runs the phone-verification and sign-up steps of authentication, each as a flow from the user
 * repository launched in the view-model scope on the main coroutine context. Every call shows the
 * shared loading flag when its flow starts and sends failures from the repository's error callback
 * to the shared API-error LiveData. Results reach the screen through LiveData fields, and all but
 * the verification string are wrapped in one-time Events. A successful sign-up also stores the
 * returned authorization and starts profile loading before the screen is told.
 */
package com.live.optube.features.auth.verfication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenriro.sdk.core.ui.Event
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.model.response.authentication.Authentication
import com.live.optube.domain.repository.UserRepository
import com.live.optube.features.auth.models.request.SignUpByMobileRequest
import com.live.optube.features.auth.models.request.ValidateMobileRequest
import com.live.optube.features.auth.models.request.VerficationRequest
import com.live.optube.features.auth.models.response.ValidateMobileResponse
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.user.otheruser.models.UserDetails
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.ProfileParallelLoader
import com.live.optube.managers.RegisterEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class VerficationViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val profileParallelLoader: ProfileParallelLoader
) : LiveCoroutinesViewModel() {

    /**
     * Holds the plain string from the send-code call, so a screen that observes it again gets the
     * last value again.
     */
    private val _verification=MutableLiveData<String>()
    val verification: LiveData<String>
        get() = _verification


    // The sign-up chain's results are each taken once, so a screen recreated after them does not
    // sign up or navigate again.
    private val _validMobile = MutableLiveData<Event<ValidateMobileResponse>>()
    val validMobile: LiveData<Event<ValidateMobileResponse>>
        get() = _validMobile

    private val _signupByMobile = MutableLiveData<Event<Authentication>>()
    val signupByMobile: LiveData<Event<Authentication>>
        get() = _signupByMobile

    /**
     * Loading is cleared on both paths: in the error callback and on each collected value.
     */
    fun sendVerificationCode(verficationRequest: VerficationRequest) {
        viewModelScope.launch(context = getCoroutineMain()) {
            // The trailing lambda is the repository's error callback, and its argument goes to the
            // shared error LiveData.
            userRepository.sendVerficationCode(verficationRequest = verficationRequest){
                isLoading().postValue(false)
                getApiErrorLiveData().postValue(it)
            }.onStart {
                isLoading().postValue(true)
            }.collect {
                isLoading().postValue(false)
                _verification.postValue(it)
            }
        }
    }

    /**
     * Each response is posted as an Event, so observers act on it once.
     */
    fun validateMobile(validateMobileRequest: ValidateMobileRequest) {
        viewModelScope.launch(context = getCoroutineMain()){
            userRepository.validateMobile(validateMobileRequest = validateMobileRequest){
                getApiErrorLiveData().postValue(it)
            }.onStart {
                isLoading().postValue(true)
            }.collect {
                _validMobile.postValue(Event(it))
            }
        }
    }

    fun signupByMobile(signUpByMobileRequest: SignUpByMobileRequest) {
        viewModelScope.launch(context = getCoroutineMain()){
            userRepository.registerByMobile(signUpByMobileRequest = signUpByMobileRequest){
                isLoading().postValue(false)
                getApiErrorLiveData().postValue(it)
            }.onStart {
                isLoading().postValue(true)
            }.collect {
                // These steps run before the Event is posted, so the authorization is already set
                // and profile loading has started by the time the screen reacts to a successful
                // sign-up.
                AppEventsManager.logEvent(RegisterEvent())
                ApplicationManager.setAuthorization(authentication = it)
                profileParallelLoader.loadProfileData()
                isLoading().postValue(false)
                _signupByMobile.postValue(Event(it))
            }
        }
    }

    private val _userInfo : MutableLiveData<Event<UserDetails>> = MutableLiveData()
    val userInfo :LiveData<Event<UserDetails>>
        get() = _userInfo

    /**
     * Works like the other calls. Loading is cleared on error or value, and the details are
     * delivered as a one-time Event.
     */
    fun getUserInfo() {
        viewModelScope.launch(context = getCoroutineMain()){
            userRepository.getUserDetails{
                isLoading().postValue(false)
                getApiErrorLiveData().postValue(it)
            }.onStart {
                isLoading().postValue(true)
            }.collect {
                isLoading().postValue(false)
                _userInfo.postValue(Event(it))
            }
        }
    }
}
