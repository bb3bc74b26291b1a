/*
 * Sends a content report through the settings repository and exposes the result as LiveData.
 * reportContent picks the signed-in or the anonymous repository call from
 * ApplicationManager.isLogin(). Both paths launch in viewModelScope on getCoroutineMain() and set
 * the inherited loading LiveData. They send failures to the inherited API-error LiveData and post
 * each emitted NoData to reportContent.
 */
package com.live.optube.dialogs.report

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.SettingsRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.managers.ApplicationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class ReportViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository
) : LiveCoroutinesViewModel() {


    private val _reportContent = MutableLiveData<NoData>()
    val reportContent: LiveData<NoData>
        get() = _reportContent

    /**
     * Login state is checked on each call, so the chosen path follows the state at call time.
     */
    fun reportContent(reportContentRequest: ReportContentRequest) {
        if (ApplicationManager.isLogin())
            reportContentWithAuth(reportContentRequest)
        else
            reportContentWithAnonymous(reportContentRequest)
    }

    private fun reportContentWithAuth(reportContentRequest: ReportContentRequest) {
        viewModelScope.launch(getCoroutineMain()) {
            // Errors arrive through the trailing lambda, not through collect, so that lambda must
            // clear loading itself.
            settingsRepository.reportContent(reportContentRequest) {
                isLoading().postValue(false)
                getApiErrorLiveData().postValue(it)
            }.onStart {
                // onStart sets loading to true before the flow starts emitting.
                isLoading().postValue(true)
            }.collect {
                isLoading().postValue(false)
                // postValue is used, so observers see the value on the main thread even if it is
                // posted from elsewhere.
                _reportContent.postValue(it)
            }
        }
    }

    /**
     * Matches the signed-in path except for the repository method called.
     */
    private fun reportContentWithAnonymous(reportContentRequest: ReportContentRequest) {
        viewModelScope.launch(getCoroutineMain()) {
            settingsRepository.anonymousReportContent(reportContentRequest) {
                isLoading().postValue(false)
                getApiErrorLiveData().postValue(it)
            }.onStart {
                isLoading().postValue(true)
            }.collect {
                isLoading().postValue(false)
                _reportContent.postValue(it)
            }
        }
    }

}
