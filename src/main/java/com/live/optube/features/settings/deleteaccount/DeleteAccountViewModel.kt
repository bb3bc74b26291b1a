/*
 * Runs account deletion through UserRepository and reports loading, errors and the result to
 * observers through LiveData. deleteUserAccount sets isLoading when the flow starts, clears it on
 * a response or an error, and posts whichever arrived. deleteUserToken sends its request without
 * touching any of these values.
 */
package com.live.optube.features.settings.deleteaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.UserRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.settings.deleteaccount.models.DeleteUserAccountRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DeleteAccountViewModel @Inject constructor(private val userRepository: UserRepository) : LiveCoroutinesViewModel() {
    private val _deleteUserAccountResponse = MutableLiveData<NoData>()
    val deleteUserAccountResponse: LiveData<NoData>
        get() = _deleteUserAccountResponse

    fun deleteUserAccount(deleteUserAccountRequest: DeleteUserAccountRequest) {
        viewModelScope.launch(coroutineMain) {
            userRepository.deleteUserAccount(deleteUserAccountRequest) {
                // Loading is cleared here as well, so an error leaves isLoading false just as a
                // response does.
                isLoading.postValue(false)
                apiErrorLiveData.postValue(it)
            }
                .onStart { isLoading.postValue(true) }
                .collect { response ->
                    isLoading.postValue(false)
                    // postValue may be called from any thread; if several values are posted before
                    // the main thread runs, observers see only the latest.
                    _deleteUserAccountResponse.postValue(response)
                }
        }
    }

    fun deleteUserToken() {
        // Errors and the response are ignored; only the request itself matters.
        viewModelScope.launch(coroutineMain) {
            userRepository.deleteUserToken {
            }
                .onStart { }
                .collect { }
        }
    }
}
