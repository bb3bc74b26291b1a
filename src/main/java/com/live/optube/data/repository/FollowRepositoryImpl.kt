/*
 * Wraps each follow-related remote call in a cold Flow that runs nothing until collected, then
 * makes one request to the remote data source and hands the response, the flow collector and the
 * caller's onError to handleResponse. All five methods follow this shape. flowOn(Dispatchers.IO)
 * runs the request and the response handling on the IO dispatcher, while the collector still
 * receives values in its own context. The class keeps no state beyond the injected data source.
 */
package com.live.optube.data.repository

import com.live.optube.data.datasource.RemoteDataSource
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.FollowRepository
import com.live.optube.features.main.profile.models.SearchContactListResponse
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.features.user.otheruser.FollowFollowingResponse
import com.live.optube.features.user.otheruser.models.UserFollowCountsResponse
import com.live.optube.network.handleResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FollowRepositoryImpl @Inject constructor(
    private val remoteDataSource: RemoteDataSource,
) : FollowRepository {
    /**
     * Each collection sends a new follow request, so collecting the same Flow twice repeats the
     * call.
     */
    override fun followUser(
        followUserRequest: FollowUserRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> = flow {
        val response = remoteDataSource.followUser(followUserRequest)
        // Emits the body on success and reports errors and exceptions through onError
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    /**
     * Same path as followUser but against the unfollow endpoint, using the same request type.
     */
    override fun unFollowUser(
        followUserRequest: FollowUserRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> = flow {
        val response = remoteDataSource.unFollowUser(followUserRequest)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    /**
     * page, size and sortType are forwarded without range or value checks, so paging limits are
     * left to the remote side.
     */
    override fun getFollowersFollowingList(
        page: Int,
        size: Int,
        sortType: String,
        onError: (ApiError) -> Unit
    ): Flow<FollowFollowingResponse> = flow {
        val response = remoteDataSource.getFollowersFollowingList(page, size, sortType)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    /**
     * userId and search are passed on unchanged.
     */
    override fun searchContactList(
        userId: String,
        search: String,
        onError: (ApiError) -> Unit
    ): Flow<SearchContactListResponse> =
        flow {
            val response = remoteDataSource.searchContactList(userId, search)
            response.handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)

    /**
     * Nothing is emitted here directly, so what the collector receives depends entirely on
     * handleResponse.
     */
    override fun getUserFollowFollowingCounts(userId: String, onError: (ApiError) -> Unit): Flow<UserFollowCountsResponse> = flow {
        val response = remoteDataSource.getUserFollowFollowingCounts(userId)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)
}
