/*
 * Exchanges a refresh request for new authentication data through a plain Call, which the caller
 * must execute or enqueue itself.
 */
package com.live.optube.data.services

import com.live.optube.domain.model.request.RefreshAuthenticationRequest
import com.live.optube.domain.model.response.authentication.Authentication
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthenticationService {
    @POST("auth/v1/refreshtoken")
    fun refreshAuthentications(@Body refreshTokenRequest: RefreshAuthenticationRequest): Call<Authentication>
}
