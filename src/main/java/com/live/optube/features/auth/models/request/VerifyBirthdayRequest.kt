/*
 * Holds a birthday string and an optional, nullable user ID as request data.
 */
package com.live.optube.features.auth.models.request

data class VerifyBirthdayRequest(
    val birthday: String,
    val userId: String?
)
