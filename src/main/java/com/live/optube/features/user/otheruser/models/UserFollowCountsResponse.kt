package com.live.optube.features.user.otheruser.models

/*** Data class representing user follow counts. */
data class UserFollowCountsResponse(
    val totalFollowings: Int,
    val totalFollowers: Int
)
