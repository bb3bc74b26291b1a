/*
 * Wraps a single refresh token in an immutable value class.
 */
package com.live.optube.domain.model.request

data class RefreshAuthenticationRequest(
    val refreshToken: String
)
