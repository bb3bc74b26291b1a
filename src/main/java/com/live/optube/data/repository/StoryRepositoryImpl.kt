/*
 * Adapts each story call on the remote data source into a cold Flow for the story feature. Each
 * method wraps one remote call in flow { }, passes the response and the flow's collector to
 * handleResponse along with the caller's onError, then shifts that work to Dispatchers.IO with
 * flowOn. Nothing runs until the flow is collected, and each new collection makes a fresh request.
 */
package com.live.optube.data.repository

import com.live.optube.data.datasource.RemoteDataSource
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.StoryRepository
import com.live.optube.features.main.stories.models.OtherUserStoriesList
import com.live.optube.features.main.stories.models.StoriesListResponse
import com.live.optube.features.main.stories.models.requests.AddStoryRequest
import com.live.optube.features.main.stories.models.response.AddStoryResponse
import com.live.optube.features.main.stories.models.response.MyStoriesListResponse
import com.live.optube.features.main.stories.models.response.StorySeenByListResponse
import com.live.optube.network.handleResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The injected remoteDataSource is the only state, so no results are cached and any method can be
 * called in any order.
 */
class StoryRepositoryImpl @Inject constructor(
    private val remoteDataSource: RemoteDataSource
) : StoryRepository {

    /**
     * flowOn(Dispatchers.IO) runs the request and handleResponse on the IO dispatcher, while the
     * collector keeps its own context.
     */
    override fun addStory(
        addStoryRequest: AddStoryRequest,
        onError: (ApiError) -> Unit
    ): Flow<AddStoryResponse> = flow {
        // Runs only when the flow is collected, and again on every later collection of the same
        // flow.
        val response = remoteDataSource.addStory(addStoryRequest)
        // Emits the body on success, reports errors and exceptions through onError
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun getFollowingsStories(
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<StoriesListResponse> = flow {
        // page and size are passed on unchanged; no range check is made here.
        val response = remoteDataSource.getFollowingsStories(page, size)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun getMyStories(
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<MyStoriesListResponse> = flow {
        val response = remoteDataSource.getMyStories(page, size)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun deleteStory(
        storyId: String,
        onError: (ApiError) -> Unit
    ): Flow<NoData> = flow {
        // Results are typed as NoData, so a caller gets no payload back, only the outcome.
        val response = remoteDataSource.deleteStory(storyId)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun markStoryAsSeen(
        storyId: String,
        onError: (ApiError) -> Unit
    ): Flow<NoData> = flow {
        val response = remoteDataSource.markStoryAsSeen(storyId)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun getStoriesByUserId(
        userId: String,
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<OtherUserStoriesList> = flow {
        // Same paging as the feed, limited to the stories of one userId.
        val response = remoteDataSource.getStoriesByUserId(userId, page, size)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun getStorySeenBy(
        storyId: String,
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<StorySeenByListResponse> = flow {
        // Pages through the viewers of the one story given by storyId.
        val response = remoteDataSource.getStorySeenBy(storyId, page, size)
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)
}
