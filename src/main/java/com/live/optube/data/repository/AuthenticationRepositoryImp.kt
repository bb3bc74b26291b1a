/*
 * Passes authentication refresh requests straight to the injected service and adds no logic of its
 * own.
 */
package com.live.optube.data.repository

import com.live.optube.data.services.AuthenticationService
import com.live.optube.domain.model.request.RefreshAuthenticationRequest
import com.live.optube.domain.model.response.authentication.Authentication
import com.live.optube.domain.repository.AuthenticationRepository
import javax.inject.Inject
import retrofit2.Call

class AuthenticationRepositoryImp @Inject constructor(
    private val authenticationService: AuthenticationService
): AuthenticationRepository {

    /**
     * Returns the service's Retrofit Call without running it; callers must execute or enqueue it,
     * and a Call can run only once.
     */
    override fun refreshAuthentications(refreshAuthenticationRequest : RefreshAuthenticationRequest
    ): Call<Authentication> = authenticationService.refreshAuthentications(refreshAuthenticationRequest)
}
