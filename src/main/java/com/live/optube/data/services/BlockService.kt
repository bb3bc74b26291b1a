/*
 * Declares the block and unblock endpoints and the paged block list as suspend calls that return
 * sandwich ApiResponse values, so HTTP and network failures arrive as error cases instead of
 * exceptions.
 */
package com.live.optube.data.services

import com.live.optube.domain.model.base.NoData
import com.live.optube.features.main.discovery.models.SearchPeopleResponse
import com.live.optube.features.user.block.models.request.BlockUserRequest
import com.live.optube.features.user.block.models.request.UnblockUserRequest
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface BlockService {
    /**
     * Success carries NoData, so the caller learns only whether the block went through.
     */
    @POST("follow/v1/blockUser")
    suspend fun blockUser(@Body blockUserRequest: BlockUserRequest): ApiResponse<NoData>

    @POST("follow/v1/unblockUser")
    suspend fun unblockUser(@Body unblockUserRequest: UnblockUserRequest): ApiResponse<NoData>

    //follow/v1/retrieveBlockList
    @POST("follow/v1/retrieveBlockList")
    suspend fun getBlockedUsers(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<SearchPeopleResponse>
}
