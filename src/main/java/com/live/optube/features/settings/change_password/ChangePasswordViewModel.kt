/*
 * Sends a password change through the user repository and exposes the outcome as LiveData. The
 * loading flag turns on when collection starts and turns off on either the error callback or a
 * collected result. Errors go to apiErrorLiveData and successes to changePasswordResponse.
 */
package com.live.optube.features.settings.change_password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.UserRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.settings.change_password.models.ChangePasswordRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ChangePasswordViewModel @Inject constructor(
    private val userRepository: UserRepository
) : LiveCoroutinesViewModel() {

    private val _changePasswordResponse = MutableLiveData<NoData>()
    val changePasswordResponse: LiveData<NoData> get() = _changePasswordResponse

    fun changePassword(changePasswordRequest: ChangePasswordRequest) {
        viewModelScope.launch(coroutineMain) {
            // The trailing lambda receives the error. It clears loading here as well as in
            // collect, so either outcome turns the indicator off.
            userRepository.changePassword(changePasswordRequest) {
                isLoading().postValue(false)
                apiErrorLiveData.postValue(it)
            }.onStart { isLoading().postValue(true) }.collect {
                isLoading().postValue(false)
                _changePasswordResponse.postValue(it)
            }
        }
    }

}
