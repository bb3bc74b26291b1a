/*
 * Declares a token refresh operation that returns a Retrofit Call, not a Flow like the other
 * repositories.
 */
package com.live.optube.domain.repository

import com.live.optube.domain.model.request.RefreshAuthenticationRequest
import com.live.optube.domain.model.response.authentication.Authentication

import retrofit2.Call

interface AuthenticationRepository {

    /**
     * The returned Call sends nothing until execute or enqueue runs it, and each Call instance
     * runs only once.
     */
    fun refreshAuthentications(refreshAuthenticationRequest: RefreshAuthenticationRequest): Call<Authentication>

}
