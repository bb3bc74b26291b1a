/*
 * Fetches pages of blocked users and sends unblock requests through BlockRepository, and publishes
 * the results as LiveData. Each call launches a coroutine that collects a Flow from the
 * repository. When the Flow starts, a loading flag is set. An emitted value clears the flag and
 * posts the result. The onError callback clears the flag and posts the error to the error LiveData
 * inherited from the base class. Fetching the list uses the inherited isLoading flag, and
 * unblocking uses its own unblockLoading flag.
 */
package com.live.optube.features.settings.blockedusers.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.BlockRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.main.discovery.models.SearchPeopleResponse
import com.live.optube.features.user.block.models.request.UnblockUserRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class BlockedUsersViewModel @Inject constructor(private val blockRepository: BlockRepository) :
    LiveCoroutinesViewModel() {

    private val _blockedPeople = MutableLiveData<SearchPeopleResponse>()

    val _unblockLoading = MutableLiveData<Boolean>()
    val unblockLoading: LiveData<Boolean> get() = _unblockLoading

    val blockedPeople: LiveData<SearchPeopleResponse> get() = _blockedPeople

    fun getBlockedUsersList(pageNumber: Int, size: Int) {
        viewModelScope.launch(getCoroutineMain()) {
            blockRepository.getBlockedUsers(pageNumber, size, {
                isLoading().postValue(false)
                getApiErrorLiveData().postValue(it)
            }).onStart {
                isLoading().postValue(true)
            }.collect {
                isLoading().postValue(false)
                _blockedPeople.postValue(it)
            }
        }
    }

    private val _unblockUser = MutableLiveData<NoData>()
    val unblockUser: LiveData<NoData> get() = _unblockUser

    fun unblockUser(unblockUserRequest: UnblockUserRequest) {
        viewModelScope.launch(getCoroutineMain()) {
            blockRepository.unblockUser(
                unblockUserRequest = unblockUserRequest,
                onError = {
                    _unblockLoading.postValue(false)
                    getApiErrorLiveData().postValue(it)
                }
            ).onStart {
                _unblockLoading.postValue(true)
            }.collect {
                // Clearing the flag before posting the result means that when an observer sees the
                // unblock result, the loading flag has already been reset.
                _unblockLoading.postValue(false)
                _unblockUser.postValue(it)
            }

        }
    }

}
