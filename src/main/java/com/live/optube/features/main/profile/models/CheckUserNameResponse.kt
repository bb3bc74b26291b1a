/*
 * Carries a single availability flag as a username check result.
 */
package com.live.optube.features.main.profile.models

data class CheckUserNameResponse(
    var isOptubeUserNameAvailable: Boolean
)
