/*
 * Carries a joining user's id and name plus three nullable fields.
 */
package com.live.optube.features.live.homelive.models.response

data class RequestJoinLive(
    var userId: String,
    var userName: String,
    var userProfilePicUrl: String?,
    var userEmailOrMobile: String?,
    var joinWith: String?,
)
