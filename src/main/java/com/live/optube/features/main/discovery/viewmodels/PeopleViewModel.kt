/*
 * Searches people through the user repository and publishes each response to read-only LiveData,
 * setting the inherited loading and error LiveData the same way on start, on each result and in
 * the error callback.
 */
package com.live.optube.features.main.discovery.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.repository.UserRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.main.discovery.models.SearchPeopleResponse
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onStart

class PeopleViewModel @Inject constructor(
    val userRepository: UserRepository
) : LiveCoroutinesViewModel() {

    val peopleSearch: LiveData<SearchPeopleResponse>
        get() = _peopleSearch
    private var _peopleSearch = MutableLiveData<SearchPeopleResponse>()

    /**
     * Holds the collection started by the last search; it is null until the first call, so the
     * cancel below is skipped then.
     */
    private var searchJob: Job? = null

    /**
     * Each call cancels the previous collection and starts a new one, so only the latest search
     * delivers results.
     */
    fun searchPeople(search: String, page: Int, size: Int) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch(getCoroutineMain()) {
            userRepository.searchPeople(search, page, size) {
                isLoading.postValue(false)
                apiErrorLiveData.postValue(it)
            }.onStart { isLoading.postValue(true) }.collect {
                isLoading.postValue(false)
                _peopleSearch.postValue(it)
            }
        }
    }

}
