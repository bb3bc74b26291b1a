/*
 * Body for signing up with a mobile number and OTP code.
 */
package com.live.optube.features.auth.models.request

data class SignUpByMobileRequest(
    val userName: String,
    val password: String,
    val mobileNumber: String,
    val otpCode: String
) {
    /**
     * These optional fields sit outside the constructor, so equals, hashCode, toString and copy
     * ignore them.
     */
    var birthDate: String? = null
    var country: String? = null
    var profilePictureUrl: String? = null
}
