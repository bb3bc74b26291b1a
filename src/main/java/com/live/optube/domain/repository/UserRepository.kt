/*
 * Declares the user and account operations the app's domain layer can request, covering mobile
 * checks and sign-up, password and social login, birthday and username checks, profile reads and
 * updates, push tokens, notification settings, account deletion and people search. Every method
 * takes its input plus an onError handler of type (ApiError) -> Unit and returns a Flow, so a
 * caller must both collect the Flow and supply the handler. The interface itself fixes neither how
 * many values a Flow emits nor when the handler runs relative to collection. None of the methods
 * here is a suspend function, so callers can obtain any of the Flows outside a coroutine.
 */
package com.live.optube.domain.repository

import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.model.response.authentication.Authentication
import com.live.optube.features.auth.models.request.AddUserFcmToken
import com.live.optube.features.auth.models.request.ForgotPasswordRequest
import com.live.optube.features.auth.models.request.LoginByFacebookRequest
import com.live.optube.features.auth.models.request.LoginByGoogleRequest
import com.live.optube.features.auth.models.request.LoginRequest
import com.live.optube.features.auth.models.request.SignUpByMobileRequest
import com.live.optube.features.auth.models.request.ValidateMobileRequest
import com.live.optube.features.auth.models.request.VerficationRequest
import com.live.optube.features.auth.models.request.VerifyBirthdayRequest
import com.live.optube.features.auth.models.response.InterestsResponse
import com.live.optube.features.auth.models.response.ValidateMobileResponse
import com.live.optube.features.auth.models.response.VerifyBirthdayResponse
import com.live.optube.features.main.discovery.models.SearchPeopleResponse
import com.live.optube.features.main.homevideos.models.response.VideosList
import com.live.optube.features.main.profile.models.CheckUserNameResponse
import com.live.optube.features.main.profile.models.request.CheckUserNameRequest
import com.live.optube.features.main.profile.models.request.UpdateUserDetailsRequest
import com.live.optube.features.settings.change_password.models.ChangePasswordRequest
import com.live.optube.features.settings.deleteaccount.models.DeleteUserAccountRequest
import com.live.optube.features.settings.noitifications.notificationsettings.models.request.AddUpdateUserNotificationsSettings
import com.live.optube.features.settings.noitifications.notificationsettings.models.response.UserNotificationSettingsResponse
import com.live.optube.features.user.otheruser.models.UserDetails

import kotlinx.coroutines.flow.Flow

interface UserRepository {
    /**
     * Nothing in the interface requires this call before registerByMobile, so any ordering between
     * the two is up to the caller.
     */
    fun validateMobile(
            validateMobileRequest: ValidateMobileRequest, onError: (ApiError) -> Unit
    ): Flow<ValidateMobileResponse>

    /**
     * This method and the three login methods below all emit Authentication, so every sign-in path
     * can feed one result handler.
     */
    fun registerByMobile(
            signUpByMobileRequest: SignUpByMobileRequest, onError: (ApiError) -> Unit
    ): Flow<Authentication>

    fun loginUser(
            loginRequest: LoginRequest, onError: (ApiError) -> Unit
    ): Flow<Authentication>

    fun loginByGoogle(
            loginByGoogleRequest: LoginByGoogleRequest, onError: (ApiError) -> Unit
    ): Flow<Authentication>

    fun loginByFacebook(
            loginByFacebookRequest: LoginByFacebookRequest, onError: (ApiError) -> Unit
    ): Flow<Authentication>

    /**
     * Shares the ForgotPasswordRequest type with resetPassword, so a change to that class affects
     * both calls.
     */
    fun forgotPassword(forgotPasswordRequest: ForgotPasswordRequest, onError: (ApiError) -> Unit): Flow<NoData>

    fun verifyBirthday(verifyBirthdayRequest: VerifyBirthdayRequest, onError: (ApiError) -> Unit): Flow<VerifyBirthdayResponse>

    /**
     * Takes no request at all yet emits the same type as verifyBirthday, so whose birthday it
     * reads is left entirely to the implementation.
     */
    fun checkVerifyBirthday(onError: (ApiError) -> Unit): Flow<VerifyBirthdayResponse>

    fun getInterests(onError: (ApiError) -> Unit): Flow<InterestsResponse>

    /**
     * Takes no user identifier, unlike searchPeople, so it cannot be pointed at another user
     * through this signature.
     */
    fun getUserDetails(onError: (ApiError) -> Unit): Flow<UserDetails>

    fun resetPassword(forgotPasswordRequest: ForgotPasswordRequest, onError: (ApiError) -> Unit): Flow<NoData>

    /**
     * This is the only method in this interface that emits a bare String rather than a model type.
     */
    fun sendVerficationCode(verficationRequest: VerficationRequest, onError: (ApiError) -> Unit): Flow<String>

    fun changePassword(changePasswordRequest: ChangePasswordRequest, onError: (ApiError) -> Unit): Flow<NoData>

    fun updateUserDetails(updateUserDetailsRequest: UpdateUserDetailsRequest, onError: (ApiError) -> Unit): Flow<NoData>

    fun checkUserName(checkUserNameRequest: CheckUserNameRequest, onError: (ApiError) -> Unit): Flow<CheckUserNameResponse>

    /**
     * Emits VideosList, the same type that VideosRepository.getHomeVideos and getFavoriteVideos
     * emit, so all three can share list handling; the interface fixes no base or bound for page
     * and size.
     */
    fun getUserVideos(page: Int, size: Int, onError: (ApiError) -> Unit): Flow<VideosList>

    fun logOutUser(onError: (ApiError) -> Unit): Flow<NoData>

    fun addUpdateToken(addUserFcmToken: AddUserFcmToken, onError: (ApiError) -> Unit): Flow<NoData>

    /**
     * Takes no token argument, unlike addUpdateToken, so which token it removes is decided by the
     * implementation.
     */
    fun deleteUserToken(onError: (ApiError) -> Unit): Flow<NoData>

    fun deleteUserAccount(deleteUserAccountRequest: DeleteUserAccountRequest, onError: (ApiError) -> Unit): Flow<NoData>

    fun getUserNotificationSetting(onError: (ApiError) -> Unit): Flow<UserNotificationSettingsResponse>

    /**
     * This method pairs with getUserNotificationSetting, which reads the settings response type,
     * while this one takes the separate AddUpdateUserNotificationsSettings request type.
     */
    fun addUpdateUserNotificationSetting(
        addUpdateUserNotificationsSettings: AddUpdateUserNotificationsSettings,
        onError: (ApiError) -> Unit
    ): Flow<NoData>

    /**
     * Nothing here defines the result for an empty searchText or a page past the last result.
     */
    fun searchPeople(searchText: String, page: Int, size: Int, onError: (ApiError) -> Unit): Flow<SearchPeopleResponse>
}
