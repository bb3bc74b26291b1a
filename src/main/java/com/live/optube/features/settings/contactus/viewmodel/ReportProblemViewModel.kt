/*
 * Sends a problem report through SettingsRepository and exposes its loading state, API errors and
 * NoData result as LiveData, following the same flow pattern as ContactUsViewModel.
 */
package com.live.optube.features.settings.contactus.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.SettingsRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.settings.contactus.models.request.ReportProblemRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ReportProblemViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository
) : LiveCoroutinesViewModel() {

    private val _reportProblem = MutableLiveData<NoData>()

    /**
     * Public read-only LiveData, so posting stays inside this ViewModel.
     */
    val reportProblem: LiveData<NoData>
        get() = _reportProblem

    /**
     * The work runs in viewModelScope, so it is cancelled when the ViewModel is cleared. postValue
     * hands each value to the main thread, and a value replaced before it is delivered is dropped.
     */
    fun reportProblem(reportProblemRequest: ReportProblemRequest) {
        viewModelScope.launch(getCoroutineMain()) {
            settingsRepository.reportProblem(reportProblemRequest) {
                isLoading().postValue(false)
                getApiErrorLiveData().postValue(it)
            }.onStart {
                isLoading().postValue(true)
            }.collect {
                isLoading().postValue(false)
                _reportProblem.postValue(it)
            }
        }
    }


}
