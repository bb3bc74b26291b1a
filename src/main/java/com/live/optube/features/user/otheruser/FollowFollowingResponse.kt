/*
 * One page of FollowFollowing entries with paging counts.
 */
package com.live.optube.features.user.otheruser

data class FollowFollowingResponse(
    val pageNumber: Int,
    val pageSize: Int,
    val totalElements: Int,
    val data: List<FollowFollowing>
)
