/*
 * Loads and updates the user's notification settings, pages through notifications, loads one
 * notification's details and marks a notification as seen. Each of the five public methods
 * launches a coroutine in viewModelScope on the getCoroutineMain() dispatcher and collects a
 * repository Flow. The loading flag is set to true in onStart and set back to false either when a
 * value arrives or in the repository's error callback. Errors go to the shared apiErrorLiveData,
 * and each result goes to its own LiveData. All five operations share the loading and error
 * LiveData.
 */
package com.live.optube.features.settings.contactus.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.NotificationRepository
import com.live.optube.domain.repository.UserRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.settings.noitifications.notificationlist.models.NotificationList
import com.live.optube.features.settings.noitifications.notificationsettings.models.request.AddUpdateUserNotificationsSettings
import com.live.optube.features.settings.noitifications.notificationsettings.models.response.UserNotificationSettingsResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class NotificationsViewModel @Inject constructor(private val userRepository: UserRepository, private val notificationRepository: NotificationRepository) : LiveCoroutinesViewModel() {

    /**
     * The mutable backing field stays private, so observers can only read through the LiveData
     * getter, and only this ViewModel can post values.
     */
    private val _updateNotificationSetting = MutableLiveData<NoData>()
    val updateNotificationSetting: LiveData<NoData>
        get() = _updateNotificationSetting

    fun updateNotficationSettings(addUpdateUserNotificationsSettings: AddUpdateUserNotificationsSettings) {
        viewModelScope.launch(getCoroutineMain()) {
            // The trailing lambda is the repository's error callback. It resets loading itself,
            // because the collect block clears loading only when a value is emitted.
            userRepository.addUpdateUserNotificationSetting(addUpdateUserNotificationsSettings) { apiError ->
                isLoading().postValue(false)
                apiErrorLiveData.postValue(apiError)
            }
                .onStart {
                    // onStart runs before the upstream flow begins, so loading is posted as true
                    // before the request is made.
                    isLoading().postValue(true)
                }
                .collect {
                    isLoading().postValue(false)
                    // postValue hands the value to the main thread. If several posts happen before
                    // it runs, observers receive only the last one.
                    _updateNotificationSetting.postValue(it)
                }
        }
    }


    private val _notificationSetting = MutableLiveData<UserNotificationSettingsResponse>()
    val notificationSetting: LiveData<UserNotificationSettingsResponse>
        get() = _notificationSetting

    fun getNotificationSettings() {
        viewModelScope.launch(getCoroutineMain()) {
            // This call takes no arguments, so the settings it loads depend only on what the
            // repository resolves for the current user.
            userRepository.getUserNotificationSetting { apiError ->
                isLoading().postValue(false)
                apiErrorLiveData.postValue(apiError)
            }
                .onStart {
                    isLoading().postValue(true)
                }
                .collect {
                    isLoading().postValue(false)
                    _notificationSetting.postValue(it)
                }
        }
    }


    private val _notificationList = MutableLiveData<NotificationList>()
    val notificationList: LiveData<NotificationList>
        get() = _notificationList

    /**
     * The page and size values go to the repository unchanged, and no range checks are done here.
     */
    fun getUserNotification(page: Int, size: Int) {
        viewModelScope.launch(getCoroutineMain()) {
            notificationRepository.getNotifications(page, size) { apiError ->
                isLoading().postValue(false)
                apiErrorLiveData.postValue(apiError)
                // The error message is also logged under the tag "AAA", in addition to being
                // posted.
                Log.d("AAA",apiError.message)
            }
                .onStart {
                    isLoading().postValue(true)
                }
                .collect {
                    isLoading().postValue(false)
                    _notificationList.postValue(it)
                }
        }
    }


    /**
     * The details use the same NotificationList type as the list, so observers can render both
     * with the same model.
     */
    private val _notificationDetails = MutableLiveData<NotificationList>()
    val notificationDetails: LiveData<NotificationList>
        get() = _notificationDetails

    fun getNotificationDetails(notificationId: String, page: Int, size: Int) {
        viewModelScope.launch(getCoroutineMain()) {
            notificationRepository.getNotificationDetails(notificationId, page, size) { apiError ->
                isLoading().postValue(false)
                apiErrorLiveData.postValue(apiError)
            }
                .onStart {
                    isLoading().postValue(true)
                }
                .collect {
                    isLoading().postValue(false)
                    _notificationDetails.postValue(it)
                }
        }
    }


    private val _markNotificationAsSeen = MutableLiveData<NoData>()
    val markNotificationAsSeen: LiveData<NoData>
        get() = _markNotificationAsSeen

    /**
     * This method shares its name with the LiveData property above. Kotlin allows this because
     * properties and functions are resolved separately.
     */
    fun markNotificationAsSeen(notificationId: String) {
        viewModelScope.launch(getCoroutineMain()) {
            notificationRepository.markNotificationAsSeen(notificationId) { apiError ->
                isLoading().postValue(false)
                apiErrorLiveData.postValue(apiError)
            }
                .onStart {
                    isLoading().postValue(true)
                }
                .collect {
                    isLoading().postValue(false)
                    // NoData carries no payload, so observers treat its arrival only as a signal
                    // that the call succeeded.
                    _markNotificationAsSeen.postValue(it)
                }
        }
    }
}
