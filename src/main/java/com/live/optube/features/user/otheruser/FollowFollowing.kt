/*
 * A user entry with fixed identity fields and var fields, so relationship, loading and selection
 * state can change in place.
 */
package com.live.optube.features.user.otheruser

data class FollowFollowing(
    val userId: String,
    val userName: String,
    val profilePictureUrl: String?,
    var friendType: String?,
    var followType: String?,
    var agoraUserId: String?,
    var isLoading: Boolean = false,
    var selected: Boolean = false,
)
