/*
 * Wraps each gift-related remote call in a cold Flow that runs on the IO dispatcher, so no request
 * is made until a collector subscribes. Every method takes the same path: call the matching
 * RemoteDataSource function, then hand the response, the flow's collector and the caller's onError
 * to handleResponse. No state is kept between calls beyond the injected data source.
 */
package com.live.optube.data.repository

import com.live.optube.data.datasource.RemoteDataSource
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.GiftsRepository
import com.live.optube.features.gitfs.topgifters.models.request.SendGiftToPostRequest
import com.live.optube.features.gitfs.topgifters.models.request.SendGiftToUserRequest
import com.live.optube.features.gitfs.topgifters.models.response.GiftHistoryDetails
import com.live.optube.features.gitfs.topgifters.models.response.GiftsListResponse
import com.live.optube.features.gitfs.topgifters.models.response.TopFanResponse
import com.live.optube.network.handleResponse

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GiftsRepositoryImpl @Inject constructor(private val remoteDataSource: RemoteDataSource) :
    GiftsRepository {
    override fun getUserTopFans(
        userId: String,
        onError: (ApiError) -> Unit
    ): Flow<TopFanResponse> {
        // Because the builder is cold, each new collection repeats the request;
        // flowOn(Dispatchers.IO) runs the suspend call and handleResponse on the IO pool while the
        // collector keeps its own context.
        return flow {
            val response = remoteDataSource.getUserTopFans(userId)
            // Emits the data on success and reports errors and exceptions through onError
            response.handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun getAllGifts(
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<GiftsListResponse> {
        return flow {
            // The page and size values go to the data source unchanged, with no range check here.
            val response = remoteDataSource.getAllGifts(page, size)
            response.handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun sendGiftToUser(
        sendGiftToUserRequest: SendGiftToUserRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        // Send operations are typed NoData, so a collector learns of success only from the
        // emission itself, not from any payload.
        return flow {
            val response = remoteDataSource.sendGiftToUser(sendGiftToUserRequest)
            response.handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun getGiftDetails(
        giftHistoryId: String,
        onError: (ApiError) -> Unit
    ): Flow<GiftHistoryDetails> {
        return flow {
            val response = remoteDataSource.getGiftDetails(giftHistoryId)
            response.handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun sendGifPost(
        sendGiftToPostRequest: SendGiftToPostRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            val response = remoteDataSource.sendGifPost(sendGiftToPostRequest)
            response.handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)
    }
}
