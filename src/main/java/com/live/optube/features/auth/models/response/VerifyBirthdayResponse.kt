/*
 * Holds a verification status string and an optional, nullable reason.
 */
package com.live.optube.features.auth.models.response

data class VerifyBirthdayResponse(
    val verificationStatus: String,
    val reason: String?
)
