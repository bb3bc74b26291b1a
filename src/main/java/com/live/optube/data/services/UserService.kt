/*
 * Declares the Retrofit endpoints for login and registration, OTP and birthday checks, password
 * handling, profile, username checks, notification settings, push tokens, people search and the
 * user's videos. Every method except getUserDetailsForPref returns a sandwich ApiResponse, so
 * failures arrive as values the caller must inspect. Calls that send data put it in a body object,
 * except searchPeople and getUserVideos, which use query parameters.
 */
package com.live.optube.data.services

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
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface UserService {

    /**
     * The three login calls and registerByMobile all return the same Authentication type, so
     * callers can handle every sign-in route alike.
     */
    @POST("auth/v1/loginByMobile")
    suspend fun loginUser(
        @Body loginRequest: LoginRequest
    ): ApiResponse<Authentication>

    @POST("auth/v1/logout")
    suspend fun logOutUser(): ApiResponse< NoData>

    @POST("auth/v1/loginByGoogle")
    suspend fun loginByGoogle(
        @Body loginByGoogleRequest: LoginByGoogleRequest
    ): ApiResponse<Authentication>


    @POST("auth/v1/loginByFacebook")
    suspend fun loginByFacebook(
        @Body loginByFacebookRequest: LoginByFacebookRequest
    ): ApiResponse<Authentication>

    @POST("auth/v1/registerByMobile")
    suspend fun registerByMobile(
        @Body signUpByMobileRequest: SignUpByMobileRequest
    ): ApiResponse<Authentication>


    /**
     * The result is typed as a plain String rather than a model, so the installed converter must
     * be able to turn the response body into a String.
     */
    @POST("auth/v1/otp/sendVerificationCode")
    suspend fun sendVerficationCode(
        @Body verficationRequest: VerficationRequest
    ): ApiResponse<String>


    @POST("auth/v1/otp/validate")
    suspend fun validateMobile(
        @Body validateMobileRequest: ValidateMobileRequest
    ): ApiResponse<ValidateMobileResponse>

    @POST("auth/v1/verifyBirthday")
    suspend fun verifyBirthDay(
        @Body verifyBirthdayRequest: VerifyBirthdayRequest
    ): ApiResponse<VerifyBirthdayResponse>

    /**
     * Returns the same VerifyBirthdayResponse as verifyBirthDay but sends no body.
     */
    @POST("auth/v1/checkUserVerificationStatus")
    suspend fun checkVerifyBirthDay(
    ): ApiResponse<VerifyBirthdayResponse>

    @POST("auth/v1/forgetPassword")
    suspend fun forgotPassword(
        @Body forgotPasswordRequest: ForgotPasswordRequest
    ): ApiResponse<NoData>

    /**
     * Takes the same ForgotPasswordRequest as forgotPassword; the two differ only in their path.
     */
    @POST("auth/v1/resetPassword")
    suspend fun resetPassword(
        @Body forgotPasswordRequest: ForgotPasswordRequest
    ): ApiResponse<NoData>


    @GET("user/v1/getInterests")
    suspend fun getInterests(
    ): ApiResponse<InterestsResponse>


    /**
     * Takes no user id argument, so none of the method's own parameters names which user is
     * returned.
     */
    @GET("user/v1/getUserDetails")
    suspend fun getUserDetails(
    ): ApiResponse<UserDetails>

    /**
     * Uses the same path as getUserDetails but returns UserDetails directly. A non-2xx response or
     * a network failure is therefore thrown from the suspend call (Retrofit's HttpException or an
     * IOException) instead of being wrapped, and callers must catch it.
     */
    @GET("user/v1/getUserDetails")
    suspend fun getUserDetailsForPref(
    ): UserDetails

    @PUT("auth/v1/updatePasswordForLoginByMobile")
    suspend fun changePassword(
        @Body changePasswordRequest: ChangePasswordRequest
    ): ApiResponse<NoData>

    @PUT("user/v1/updateUser")
    suspend fun updateUserDetails(
        @Body updateUserDetailsRequest: UpdateUserDetailsRequest
    ): ApiResponse<NoData>


    /**
     * Retrofit URL-encodes searchText as a query parameter, so spaces and symbols in the text are
     * escaped. The results are paged by page and size.
     */
    @GET("follow/v1/search/searchPeople")
    suspend fun searchPeople(
        @Query("searchText") searchText: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<SearchPeopleResponse>


    @POST("user/v1/deleteUser")
    suspend fun deleteUserAccount(
        @Body deleteUserAccountRequest: DeleteUserAccountRequest
    ): ApiResponse<NoData>


    @GET("user/v1/getUserNotificationsSettings")
    suspend fun getUserNotificationSetting(
    ): ApiResponse<UserNotificationSettingsResponse>


    /**
     * The name to check is sent in a POST body rather than in the URL.
     */
    @POST("user/v1/isOptubeUserNameAvailable")
    suspend fun checkUserName(
        @Body checkUserNameRequest: CheckUserNameRequest
    ): ApiResponse<CheckUserNameResponse>

    @POST("user/v1/addUpdateUserNotificationsSettings")
    suspend fun addUpdateUserNotificationSetting(
        @Body addUpdateUserNotificationsSettings: AddUpdateUserNotificationsSettings
    ): ApiResponse<NoData>


    /**
     * The body carries the token. deleteUserToken takes no arguments, so removal does not name a
     * token.
     */
    @POST("user/v1/addUpdateUserFcmToken")
    suspend fun addUpdateToken(
        @Body addUserFcmToken: AddUserFcmToken
    ): ApiResponse<NoData>


    @DELETE("user/v1/deleteUserFcmToken")
    suspend fun deleteUserToken(): ApiResponse<NoData>

    /**
     * Lives under media/v1 and returns the same VideosList type as the VideoService lists, paged
     * by page and size.
     */
    @GET("media/v1/video/getUserVideos")
    suspend fun getUserVideos(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<VideosList>
}
