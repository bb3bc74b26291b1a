/*
 * Provides the gift endpoints: a paged gift catalogue, sending a gift to a user or to a post, one
 * gift-history entry by id, and a user's top fans. Every call is a suspend function returning
 * ApiResponse, and both send calls yield NoData on success.
 */
package com.live.optube.data.services

import com.live.optube.domain.model.base.NoData
import com.live.optube.features.gitfs.topgifters.models.request.SendGiftToPostRequest
import com.live.optube.features.gitfs.topgifters.models.request.SendGiftToUserRequest
import com.live.optube.features.gitfs.topgifters.models.response.GiftHistoryDetails
import com.live.optube.features.gitfs.topgifters.models.response.GiftsListResponse
import com.live.optube.features.gitfs.topgifters.models.response.TopFanResponse
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The ids in the two GET paths are URL-encoded by Retrofit when they are substituted.
 */
interface GiftsService {
    /**
     * Page and size go into the query string as given; nothing here checks their range.
     */
    @GET("gift/v1/getAllGiftsDetails")
    suspend fun getAllGifts(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<GiftsListResponse>

    //gift/v1/sendGiftToUser
    @POST("gift/v1/sendGiftToUser")
    suspend fun sendGiftToUser(@Body sendGiftToUserRequest: SendGiftToUserRequest): ApiResponse<NoData>

    //gift/v1/{giftHistoryId}/getGiftHistoryDetails
    @GET("gift/v1/{giftHistoryId}/getGiftHistoryDetails")
    suspend fun getGiftDetails(@Path("giftHistoryId") giftHistoryId: String): ApiResponse<GiftHistoryDetails>

    //gift/v1/sendGiftToPost
    @POST("gift/v1/sendGiftToPost")
    suspend fun sendGifPost(@Body sendGiftToPostRequest: SendGiftToPostRequest): ApiResponse<NoData>

    //gift/v1/user/{userId}/getUserTopFans
    @GET("gift/v1/user/{userId}/getUserTopFans")
    suspend fun getUserTopFans(@Path("userId") userId: String): ApiResponse<TopFanResponse>
}
