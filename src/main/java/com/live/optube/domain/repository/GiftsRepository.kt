/*
 * Declares gift catalog paging, sending gifts to users or to posts, gift history details and a
 * user's top fans, each as a Flow with an ApiError callback.
 */
package com.live.optube.domain.repository

import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.features.gitfs.topgifters.models.request.SendGiftToPostRequest
import com.live.optube.features.gitfs.topgifters.models.request.SendGiftToUserRequest
import com.live.optube.features.gitfs.topgifters.models.response.GiftHistoryDetails
import com.live.optube.features.gitfs.topgifters.models.response.GiftsListResponse
import com.live.optube.features.gitfs.topgifters.models.response.TopFanResponse

import kotlinx.coroutines.flow.Flow

interface GiftsRepository {

    fun getAllGifts(
        page: Int, size: Int,
        onError: (ApiError) -> Unit,
    ): Flow<GiftsListResponse>

    /**
     * Sends to a user with SendGiftToUserRequest, while sendGifPost below uses the separate
     * SendGiftToPostRequest.
     */
    fun sendGiftToUser(
        sendGiftToUserRequest: SendGiftToUserRequest,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    fun sendGifPost(
        sendGiftToPostRequest: SendGiftToPostRequest,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    /**
     * Looks up one gift history entry by its giftHistoryId string.
     */
    fun getGiftDetails(
        giftHistoryId: String,
        onError: (ApiError) -> Unit,
    ): Flow<GiftHistoryDetails>

    fun getUserTopFans(
        userId: String,
        onError: (ApiError) -> Unit,
    ): Flow<TopFanResponse>

}
