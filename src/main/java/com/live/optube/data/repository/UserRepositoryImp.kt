/*
 * Exposes user and account operations as cold Flows, each one backed by a single call on
 * RemoteDataSource. Each method builds a flow whose block makes one remote call. It then passes
 * the result, the flow's own collector and the caller's onError callback to handleResponse, which
 * decides what is emitted and when onError runs. The only state is the injected data source, so
 * the methods can be called in any order, and every new collection of a returned flow repeats its
 * request. Some flows move that work to Dispatchers.IO with flowOn, and the rest run in the
 * collector's coroutine context.
 */
package com.live.optube.data.repository

import com.live.optube.data.datasource.RemoteDataSource
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.model.response.authentication.Authentication
import com.live.optube.domain.repository.UserRepository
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
import com.live.optube.network.handleResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The data source comes in through the constructor via javax.inject, so the class never builds or
 * owns its network layer and can be given any RemoteDataSource.
 */
class UserRepositoryImp @Inject constructor(
    private val remoteDataSource: RemoteDataSource
) : UserRepository {
    override fun loginUser(
        loginRequest: LoginRequest,
        onError: (ApiError) -> Unit
    ): Flow<Authentication> {
        // The builder is lazy: nothing in the block runs until a collector subscribes, and a
        // second collect sends the login request again.
        return flow {
            // Inside the builder `this` is the FlowCollector, which is why it can be handed to
            // handleResponse on the next line as the target for emitted values.
            val response = remoteDataSource.loginUser(loginRequest)
            // The errors do not travel through the flow's result. They go to the onError lambda,
            // so a caller that only collects sees no error value from this stream.
            response.handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun logOutUser(onError: (ApiError) -> Unit): Flow<NoData> {
        return flow {
            val response = remoteDataSource.logOutUser()
            // NoData marks a call whose useful outcome is success or failure, not a payload.
            response.handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun loginByGoogle(
        loginByGoogleRequest: LoginByGoogleRequest,
        onError: (ApiError) -> Unit
    ): Flow<Authentication> {
        return flow {
            val response = remoteDataSource.loginByGoogle(loginByGoogleRequest)
            // Follows the same steps as loginUser but sends a Google request. Both methods yield
            // Authentication, so callers can treat either sign-in the same way.
            response.handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun loginByFacebook(
        loginByFacebookRequest: LoginByFacebookRequest,
        onError: (ApiError) -> Unit
    ): Flow<Authentication> {
        return flow {
            val response = remoteDataSource.loginByFacebook(loginByFacebookRequest)
            response.handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun sendVerficationCode(
        verficationRequest: VerficationRequest,
        onError: (ApiError) -> Unit
    ): Flow<String> {
        return flow {
            // The result type is a plain String, unlike the other calls. It is whatever
            // handleResponse emits for this response.
            val response = remoteDataSource.sendVerficationCode(verficationRequest)
            response.handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun validateMobile(
        validateMobileRequest: ValidateMobileRequest,
        onError: (ApiError) -> Unit
    ): Flow<ValidateMobileResponse> {
        // flowOn(Dispatchers.IO) after this builder applies only upstream, so the remote call runs
        // on IO while collection stays on the caller's dispatcher.
        return flow {
            val response = remoteDataSource.validateMobile(validateMobileRequest)
            response.handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun registerByMobile(
        signUpByMobileRequest: SignUpByMobileRequest,
        onError: (ApiError) -> Unit
    ): Flow<Authentication> {
        // No flowOn follows this builder, so the remote call runs in whatever context collects the
        // flow. A collector on the main thread therefore runs it there.
        return flow {
            val response = remoteDataSource.registerByMobile(signUpByMobileRequest)
            response.handleResponse(this, onError)
        }
    }

    override fun getUserDetails(onError: (ApiError) -> Unit): Flow<UserDetails> {
        // Takes no request argument, so each collection fetches the current user's details again.
        return flow {
            val response = remoteDataSource.getUserDetails()
            response.handleResponse(this, onError)
        }
    }

    override fun updateUserDetails(
        updateUserDetailsRequest: UpdateUserDetailsRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            val response = remoteDataSource.updateUserDetails(updateUserDetailsRequest)
            response.handleResponse(this, onError)
        }
    }

    override fun addUpdateToken(
        addUserFcmToken: AddUserFcmToken,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            // Sends the token carried in AddUserFcmToken. deleteUserToken below takes no argument,
            // so which token it removes is left to the data source.
            val response = remoteDataSource.addUpdateToken(addUserFcmToken)
            response.handleResponse(this, onError)
        }
    }

    override fun deleteUserToken(onError: (ApiError) -> Unit): Flow<NoData> {
        return flow {
            val response = remoteDataSource.deleteUserToken()
            response.handleResponse(this, onError)
        }
    }

    override fun addUpdateUserNotificationSetting(
        addUpdateUserNotificationsSettings: AddUpdateUserNotificationsSettings,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            // The request object is forwarded unchanged, so the same value serves both the add
            // case and the update case.
            val response =
                remoteDataSource.addUpdateUserNotificationSetting(addUpdateUserNotificationsSettings)
            response.handleResponse(this, onError)
        }
    }

    override fun getUserNotificationSetting(onError: (ApiError) -> Unit): Flow<UserNotificationSettingsResponse> {
        return flow {
            val response =
                remoteDataSource.getUserNotificationSetting()
            response.handleResponse(this, onError)
        }
    }

    override fun searchPeople(
        searchText: String, page: Int, size: Int,
        onError: (ApiError) -> Unit
    ): Flow<SearchPeopleResponse> {
        return flow {
            // The page and size values pass straight to the data source without checks, so zero or
            // negative numbers reach the remote call as given.
            val response =
                remoteDataSource.searchPeople(searchText, page, size)
            response.handleResponse(this, onError)
        }
    }

    override fun deleteUserAccount(
        deleteUserAccountRequest: DeleteUserAccountRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            // Like the other calls, this runs once per collection. Collecting the flow twice sends
            // the delete request twice.
            val response = remoteDataSource.deleteUserAccount(deleteUserAccountRequest)
            response.handleResponse(this, onError)
        }
    }

    override fun changePassword(
        changePasswordRequest: ChangePasswordRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            val response = remoteDataSource.changePassword(changePasswordRequest)
            response.handleResponse(this, onError)
        }
    }

    override fun forgotPassword(
        forgotPasswordRequest: ForgotPasswordRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            // forgotPassword and resetPassword both take a ForgotPasswordRequest and differ only
            // in which data source method they call.
            val response = remoteDataSource.forgotPassword(forgotPasswordRequest)
            response.handleResponse(this, onError)
        }
    }

    override fun resetPassword(
        forgotPasswordRequest: ForgotPasswordRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            val response = remoteDataSource.resetPassword(forgotPasswordRequest)
            response.handleResponse(this, onError)
        }
    }

    override fun getInterests(onError: (ApiError) -> Unit): Flow<InterestsResponse> {
        return flow {
            // Takes only the error callback, so the interests list is fetched fresh on each
            // collection.
            val response = remoteDataSource.getInterests()
            response.handleResponse(this, onError)
        }
    }

    override fun checkUserName(
        checkUserNameRequest: CheckUserNameRequest,
        onError: (ApiError) -> Unit
    ): Flow<CheckUserNameResponse> {
        return flow {
            // The username check result comes back as CheckUserNameResponse through the same
            // handleResponse path as every other call.
            val response = remoteDataSource.checkUserName(checkUserNameRequest)
            response.handleResponse(this, onError)
        }
    }

    override fun verifyBirthday(
        verifyBirthdayRequest: VerifyBirthdayRequest,
        onError: (ApiError) -> Unit
    ): Flow<VerifyBirthdayResponse> {
        return flow {
            // Sends the request and yields a VerifyBirthdayResponse. checkVerifyBirthday below
            // yields the same type without taking any input.
            val response = remoteDataSource.verifyBirthDay(verifyBirthdayRequest)
            response.handleResponse(this, onError)
        }
    }

    override fun checkVerifyBirthday(onError: (ApiError) -> Unit): Flow<VerifyBirthdayResponse> {
        return flow {
            val response = remoteDataSource.checkVerifyBirthDay()
            response.handleResponse(this, onError)
        }
    }

    override fun getUserVideos(
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<VideosList> {
        // This is one of the flows moved to Dispatchers.IO. The page and size values are forwarded
        // unchanged for paging through the user's videos.
        return flow {
            val response = remoteDataSource.getUserVideos(page, size)
            response.handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }
}
