/*
 * Runs a contact search through FollowRepository and exposes each result as LiveData, while
 * driving the base class's loading flag. The request is launched in viewModelScope on
 * coroutineMain. onStart raises the flag before collection begins, and both the error lambda and
 * each collected response lower it again.
 */
package com.live.optube.features.main.profile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.repository.FollowRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.main.profile.models.SearchContactListResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class FindFriendsViewModel @Inject constructor(
    private val followRepository: FollowRepository,
): LiveCoroutinesViewModel() {

    /**
     * Only this class posts to it, and observers read it through contactsList. Each new search
     * result replaces the previous one.
     */
    private val _contactsList = MutableLiveData<SearchContactListResponse>()
    val contactsList: LiveData<SearchContactListResponse>
        get() = _contactsList

    fun searchContactList(userId: String, search: String) {
        viewModelScope.launch(coroutineMain) {
            followRepository.searchContactList(
                userId = userId,
                search = search
            ) {
                // Loading is cleared before the error is posted, so a failed search does not leave
                // isLoading at true.
                isLoading().postValue(false)
                apiErrorLiveData.postValue(it)
            }
                .onStart {
                    isLoading().postValue(true)
                }
                .collect {
                    isLoading().postValue(false)
                    _contactsList.postValue(it)
                }
        }
    }

}
