/*
 * Carries only a mobile number as request data.
 */
package com.live.optube.features.auth.models.request

data class VerficationRequest(
    val mobileNumber: String
)
