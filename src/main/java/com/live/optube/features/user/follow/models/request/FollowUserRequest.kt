package com.live.optube.features.user.follow.models.request

/**
 * Request body naming the user to follow or unfollow; the path decides which. follow tells the
 * local follower count which way to move once the request succeeds.
 */
data class FollowUserRequest(
    val userId: String,
    val follow: Boolean = true
)
