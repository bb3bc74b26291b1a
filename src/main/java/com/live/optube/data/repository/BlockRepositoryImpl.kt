/*
 * Wraps the remote block, unblock and blocked-user calls in cold flows. Each time a flow is
 * collected, it sends a new request on the IO dispatcher. The response and the caller's onError
 * are then handed to handleResponse.
 */
package com.live.optube.data.repository

import com.live.optube.data.datasource.RemoteDataSource
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.BlockRepository
import com.live.optube.features.main.discovery.models.SearchPeopleResponse
import com.live.optube.features.user.block.models.request.BlockUserRequest
import com.live.optube.features.user.block.models.request.UnblockUserRequest
import com.live.optube.network.handleResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class BlockRepositoryImpl @Inject constructor(
    private val remoteDataSource: RemoteDataSource,
) : BlockRepository {

    /**
     * Nothing is sent until the flow is collected, and collecting it twice sends two block
     * requests.
     */
    override fun blockUser(
        blockUserRequest: BlockUserRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> =
        flow {
            // Runs on Dispatchers.IO because of the flowOn below, while the collector keeps its
            // own context.
            val response = remoteDataSource.blockUser(blockUserRequest)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)

    override fun unblockUser(
        unblockUserRequest: UnblockUserRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> =
        flow {
            val response = remoteDataSource.unblockUser(unblockUserRequest)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)

    /**
     * page and size go to the data source exactly as given, with no range check here.
     */
    override fun getBlockedUsers(
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<SearchPeopleResponse> =
        flow {
            val response = remoteDataSource.getBlockedUsers(page, size)
            handleResponse(response, onError)
        }.flowOn(Dispatchers.IO)
}
