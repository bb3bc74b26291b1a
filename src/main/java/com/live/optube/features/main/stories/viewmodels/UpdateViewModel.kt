/*
 * Exposes two update signals as LiveData. shouldUpdate carries the forceUpdate flag from the app
 * configuration that the settings repository returns. isUpdateNeeded reports whether the Play
 * in-app update API sees a newer version. The two checks run independently: callers invoke
 * getSetting and checkUpdate and observe the matching field.
 */
package com.live.optube.features.main.stories.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.repository.SettingsRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class UpdateViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository
) : LiveCoroutinesViewModel() {
    private val _isUpdateNeeded = MutableLiveData<Boolean>()
    val isUpdateNeeded: LiveData<Boolean> = _isUpdateNeeded

    private val _shouldUpdate = MutableLiveData<Boolean>()
    val shouldUpdate: LiveData<Boolean> = _shouldUpdate

    fun getSetting() {
        viewModelScope.launch(getCoroutineMain()) {
            // Errors arrive through the trailing lambda, which clears the loading flag and
            // publishes the error; shouldUpdate is left unchanged in that case.
            settingsRepository.getAppConfiguration() { apiError ->
                isLoading().postValue(false)
                getApiErrorLiveData().postValue(apiError)
            }.onStart {
            }.collect {
                // Each emitted configuration overwrites the previous flag, and postValue lets the
                // value be set without being on the main thread.
                _shouldUpdate.postValue(it.forceUpdate)
            }
        }
    }

    /* This method checks the update state */
    fun checkUpdate(context: Context) {
        // Only a success listener is attached, so a failed query posts nothing and isUpdateNeeded
        // keeps its last value.
        val appUpdateManager = AppUpdateManagerFactory.create(context)

        // Requests the current update info.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Checks the update state.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability()
                == UpdateAvailability.UPDATE_AVAILABLE
            ) {
                _isUpdateNeeded.postValue(true)
            } else {
                // Every availability state other than UPDATE_AVAILABLE lands here and posts false.
                _isUpdateNeeded.postValue(false)
            }
        }
    }

}
