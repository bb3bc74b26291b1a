/*
 * Google token login body; restoreAccount has no default, so callers must pass it, even as null.
 */
package com.live.optube.features.auth.models.request

data class LoginByGoogleRequest(
    var googleToken: String,
    var restoreAccount: Boolean?
)
