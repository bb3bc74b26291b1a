/*
 * Sends a contact-us request through SettingsRepository and exposes its progress, API errors and
 * NoData result to observers as LiveData.
 */
package com.live.optube.features.settings.contactus.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.SettingsRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.settings.contactus.models.request.ContactUsRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ContactUsViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository
) : LiveCoroutinesViewModel() {

    private val _contactUs = MutableLiveData<NoData>()

    /**
     * Read-only view of _contactUs, so only this ViewModel can post results.
     */
    val contactUs: LiveData<NoData>
        get() = _contactUs

    fun sendContactUs(contactUsRequest: ContactUsRequest) {
        viewModelScope.launch(getCoroutineMain()) {
            // The trailing lambda's argument goes to the API error LiveData, and loading is
            // cleared first so the UI does not stay busy after a failure.
            settingsRepository.sendContactUs(contactUsRequest) {
                isLoading().postValue(false)
                getApiErrorLiveData().postValue(it)
            }.onStart {
                // Loading is set true when collection starts, before the repository's flow runs,
                // and each emitted value clears it again.
                isLoading().postValue(true)
            }.collect {
                isLoading().postValue(false)
                _contactUs.postValue(it)
            }
        }
    }


}
