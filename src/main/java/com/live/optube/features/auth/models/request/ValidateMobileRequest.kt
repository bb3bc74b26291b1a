/*
 * Holds a mobile number, OTP code and country code as request data.
 */
package com.live.optube.features.auth.models.request

data class ValidateMobileRequest (
    val mobileNumber: String,
    val otpCode: String,
    val country_code: String
)
