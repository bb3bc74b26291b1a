/*
 * Declares follow, unfollow, follower and following listing, follow counts and contact search,
 * each returning a Flow and taking an ApiError callback.
 */
package com.live.optube.domain.repository

import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.features.main.profile.models.SearchContactListResponse
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.features.user.otheruser.FollowFollowingResponse
import com.live.optube.features.user.otheruser.models.UserFollowCountsResponse

import kotlinx.coroutines.flow.Flow

interface FollowRepository {

    fun followUser(
        followUserRequest: FollowUserRequest,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    /**
     * Takes the same FollowUserRequest type as followUser; only the method chosen decides whether
     * the call follows or unfollows.
     */
    fun unFollowUser(
        followUserRequest: FollowUserRequest,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    /**
     * sortType is a free-form String, and this interface defines no allowed values for it.
     */
    fun getFollowersFollowingList(
        page: Int, size: Int, sortType: String,
        onError: (ApiError) -> Unit,
    ): Flow<FollowFollowingResponse>

    fun getUserFollowFollowingCounts(
        userId: String,
        onError: (ApiError) -> Unit,
    ): Flow<UserFollowCountsResponse>

    fun searchContactList(
        userId: String,
        search: String,
        onError: (ApiError) -> Unit,
    ): Flow<SearchContactListResponse>

}
