/*
 * Mobile and password login body; restoreAccount must be passed explicitly, even as null.
 */
package com.live.optube.features.auth.models.request

data class LoginRequest(
    val mobileNumber: String,
    val password: String,
    var restoreAccount: Boolean?
)
