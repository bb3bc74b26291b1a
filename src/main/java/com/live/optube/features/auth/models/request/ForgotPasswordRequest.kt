/*
 * Password-recovery body; only mobileNumber is required, and every other field defaults to null.
 */
package com.live.optube.features.auth.models.request

data class ForgotPasswordRequest(
    val mobileNumber: String,
    val optubeUserName: String? = null,
    var restoreAccount: Boolean? = null,
    var password: String? = null,
    var otpCode: String? = null
)
