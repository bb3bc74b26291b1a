/*
 * Handles follow and unfollow, follower and following counts, the paged follower and following
 * list, and a contact search. Follow and unfollow share one request type and differ only by path.
 * All calls but the last wrap their results in ApiResponse.
 */
package com.live.optube.data.services

import com.live.optube.domain.model.base.NoData
import com.live.optube.features.main.profile.models.SearchContactListResponse
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.features.user.otheruser.FollowFollowingResponse
import com.live.optube.features.user.otheruser.models.UserFollowCountsResponse
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The bare-body call at the end throws on HTTP errors and network failures, as Retrofit suspend
 * functions do, while the ApiResponse calls report them as values.
 */
interface FollowService {

    /**
     * The same FollowUserRequest posted to the unfollow path below undoes the follow, so the
     * request type carries no direction of its own.
     */
    @POST("follow/v1/followUser")
    suspend fun followUser(@Body followUserRequest: FollowUserRequest): ApiResponse<NoData>

    /**
     * Returns NoData like followUser, so a caller that keeps local follow state has to update it
     * only on success.
     */
    @POST("follow/v1/unfollowUser")
    suspend fun unFollowUser(@Body followUserRequest: FollowUserRequest): ApiResponse<NoData>

    //follow/v1/user/{userId}/getTotalFollowingAndFollowers
    @GET("follow/v1/user/{userId}/getTotalFollowingAndFollowers")
    suspend fun getUserFollowFollowingCounts(@Path("userId") userId: String): ApiResponse<UserFollowCountsResponse>

    //follow/v1/retrieveFollowersAndFollowings
    @POST("follow/v1/retrieveFollowersAndFollowings")
    suspend fun getFollowersFollowingList(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sortFriends") sortFriends: String
    ): ApiResponse<FollowFollowingResponse>

    //getSearchUsersList -> encoded post
    @FormUrlEncoded
    @POST("api/Livestream/getSearchUsersList")
    suspend fun searchContactList(
        @Field("userId") userId: String,
        @Field("search") search: String,
    ): ApiResponse<SearchContactListResponse>

    // Same endpoint as getUserFollowFollowingCounts, returning the raw response body
    @GET("follow/v1/user/{userId}/getTotalFollowingAndFollowers")
    suspend fun getUserFollowFollowingCountsForPref(@Path("userId") userId: String): UserFollowCountsResponse
}
