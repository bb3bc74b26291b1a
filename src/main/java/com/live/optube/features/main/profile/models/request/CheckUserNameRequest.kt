/*
 * Wraps a single user name value as a request object.
 */
package com.live.optube.features.main.profile.models.request

data class CheckUserNameRequest(
    var optubeUserName: String,
)
