/*
 * Runs forgot-password and reset-password requests and publishes their results as LiveData for a
 * screen to observe. Each public method starts a coroutine in viewModelScope on coroutineMain and
 * collects a flow from UserRepository. Loading is set to true when collection starts and back to
 * false on either outcome. Errors reach the inherited apiErrorLiveData, and successes go to that
 * method's own result LiveData. Both requests share isLoading, so overlapping calls toggle the
 * same flag.
 */
package com.live.optube.features.auth.forgotpassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.UserRepository
import com.live.optube.features.auth.models.request.ForgotPasswordRequest
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.managers.ProfileParallelLoader
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ForgotPasswordViewModel @Inject constructor(
    private val userRepository: UserRepository,
    val profileParallelLoader: ProfileParallelLoader
) : LiveCoroutinesViewModel() {

    /**
     * Only this class writes to it; observers see it through the read-only forgotPassword
     * property.
     */
    private val _forgotPassword = MutableLiveData<NoData>()
    val forgotPassword: LiveData<NoData>
        get() = _forgotPassword

    fun forgotPassword(forgotPasswordRequest: ForgotPasswordRequest) {
        viewModelScope.launch(coroutineMain) {
            // The lambda is the repository's error callback; it clears loading here because the
            // collect block below does not run for a failed request.
            userRepository.forgotPassword(forgotPasswordRequest) { apiError ->
                isLoading.postValue(false)
                apiErrorLiveData.postValue(apiError)
            }.onStart {
                // Runs before the flow emits anything, so observers see loading before any result
                // or error.
                isLoading.postValue(true)
            }.collect {
                isLoading.postValue(false)
                _forgotPassword.postValue(it)
            }
        }
    }

    private val _resetPassword = MutableLiveData<NoData>()
    val resetPassword: LiveData<NoData>
        get() = _resetPassword

    /**
     * The reset request uses the same request type as forgot-password.
     */
    fun resetPassword(forgotPasswordRequest: ForgotPasswordRequest) {
        viewModelScope.launch(coroutineMain) {
            userRepository.resetPassword(forgotPasswordRequest) { apiError ->
                isLoading.postValue(false)
                apiErrorLiveData.postValue(apiError)
            }.onStart {
                isLoading.postValue(true)
            }.collect {
                isLoading.postValue(false)
                _resetPassword.postValue(it)
            }
        }
    }
}
