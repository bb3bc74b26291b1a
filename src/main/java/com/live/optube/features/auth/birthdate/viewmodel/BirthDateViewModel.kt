/*
 * Sends a chosen birth date to the user repository for verification and exposes the reply as
 * LiveData. verifyBirthday formats the date as yyyy-MM-dd and collects the repository flow on
 * viewModelScope. Loading is set true when collection starts and set false on either a result or
 * an error. Each result is stored in ApplicationManager before it is posted.
 */
package com.live.optube.features.auth.birthdate.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.repository.UserRepository
import com.live.optube.features.auth.models.request.VerifyBirthdayRequest
import com.live.optube.features.auth.models.response.VerifyBirthdayResponse
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.managers.ApplicationManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class BirthDateViewModel @Inject constructor(
    private val userRepository: UserRepository,
) : LiveCoroutinesViewModel() {

    /**
     * This private mutable holder is exposed to the view only through the read-only getter below.
     */
    private val _verifyBirthdayResponse =
        MutableLiveData<VerifyBirthdayResponse>()
    fun getVerifyBirthdayResponse(): LiveData<VerifyBirthdayResponse> =
        _verifyBirthdayResponse

    fun verifyBirthday(
        date: Date,
    ) {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val dob = sdf.format(date.time)
        viewModelScope.launch(coroutineMain) {
            // Guests send a null userId, so the request carries only the date.
            val userId =
                if (ApplicationManager.isLogin()) ApplicationManager.getUserDetails()?.userId else null
            userRepository.verifyBirthday(
                VerifyBirthdayRequest(
                    dob,userId
                ),
                onError   = {
                    isLoading().postValue(false)
                    apiErrorLiveData.postValue(it)
                }
            ).onStart { isLoading().postValue(true) }
                .collect {
                    isLoading().postValue(false)
                    ApplicationManager.setVerifyBirthdayResponse(it)
                    _verifyBirthdayResponse.postValue(it)
                }

        }
    }
}
