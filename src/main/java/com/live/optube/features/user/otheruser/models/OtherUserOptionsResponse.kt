/*
 * Carries a response's integer success value, message text and optional status.
 */
package com.live.optube.features.user.otheruser.models

data class OtherUserOptionsResponse (
    val success: Int,
    val message: String,
    val status: Int?,
)
