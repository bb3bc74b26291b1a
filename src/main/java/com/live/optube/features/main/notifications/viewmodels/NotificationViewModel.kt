/*
 * Loads one page of notifications from NotificationRepository and exposes it as LiveData. Along
 * the way it drives the base class's loading flag and error LiveData: loading turns on when the
 * flow starts collecting and turns off on each emission or when the error callback fires.
 */
package com.live.optube.features.main.notifications.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.repository.NotificationRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.settings.noitifications.notificationlist.models.NotificationList

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onStart

class NotificationViewModel @Inject constructor(private val notificationRepository: NotificationRepository) :
    LiveCoroutinesViewModel() {

    private var _notificationData = MutableLiveData<NotificationList>()
    val notificationData: LiveData<NotificationList>
        get() = _notificationData


    fun getNotifications(page: Int, size: Int) {
        viewModelScope.launch(coroutineMain) {
            // The error lambda clears the loading flag before posting the error, so the indicator
            // stops even when nothing is ever collected.
            val list = notificationRepository.getNotifications(page, size, {
                kotlin.run {
                    isLoading().postValue(false)
                    apiErrorLiveData.postValue(it)
                }
            }).onStart { isLoading().postValue(true) }
            list.collect {
                isLoading().postValue(false)
                // Each emission replaces the previous value, so observers receive one page at a
                // time rather than an accumulated list.
                _notificationData.postValue(it)
            }
        }
    }
}
