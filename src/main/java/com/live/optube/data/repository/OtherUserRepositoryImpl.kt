/*
 * Exposes remote calls about another user (profile details, paged videos, notification muting and
 * report reasons) as cold flows. Each method wraps one RemoteDataSource call in a flow builder and
 * passes the raw response and the caller's onError callback to handleResponse.
 * flowOn(Dispatchers.IO) moves that work off the collector's context. No state is shared beyond
 * the injected data source.
 */
package com.live.optube.data.repository

import com.live.optube.data.datasource.RemoteDataSource
import com.live.optube.dialogs.otherUserOptions.models.ReportResponse
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.repository.OtherUserRepository
import com.live.optube.features.main.homevideos.models.response.VideosList
import com.live.optube.features.user.otheruser.models.OtherUserDetailsResponse
import com.live.optube.features.user.otheruser.models.OtherUserOptionsResponse
import com.live.optube.network.handleResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class OtherUserRepositoryImpl @Inject constructor(private val remoteDataSource: RemoteDataSource) :
    OtherUserRepository {

    override fun getOtherUserInfo(
        userId: String,
        onError: (error: ApiError) -> Unit,
    ): Flow<OtherUserDetailsResponse> = flow {
        // Flow builders are cold, so this request runs only when the flow is collected, and again
        // on every new collection.
        val response = remoteDataSource.getOtherUserInfo(userId)
        // The block emits nothing itself, so anything this flow delivers comes from
        // handleResponse.
        handleResponse(response, onError)
    }.flowOn(Dispatchers.IO)

    override fun getOtherUserVideos(
        userId: String,
        page: Int,
        size: Int,
        onError: (error: ApiError) -> Unit,
    ): Flow<VideosList> = flow {
        // page and size pass through unchanged, with no bounds checked here.
        val response = remoteDataSource.getOtherUserVideos(userId, page, size)
        handleResponse(response, onError)
    }.flowOn(Dispatchers.IO)

    override fun muteNotification(
        userId: String,
        muteId: String,
        onError: (error: ApiError) -> Unit,
    ): Flow<OtherUserOptionsResponse> = flow {
        val response = remoteDataSource.muteUserNotification(userId, muteId)
        handleResponse(response, onError)
    }.flowOn(Dispatchers.IO)

    override fun getReportUserList(onError: (error: ApiError) -> Unit): Flow<ReportResponse> = flow {
        val response = remoteDataSource.getReportList()
        handleResponse(response, onError)
    }.flowOn(Dispatchers.IO)
}
