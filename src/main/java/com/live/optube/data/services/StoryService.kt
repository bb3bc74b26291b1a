/*
 * Declares the Retrofit endpoints for adding, deleting and marking stories as seen, and for
 * listing stories and who has seen them, with a sandwich ApiResponse wrapping each result. Paged
 * lists take page and size as query parameters, and per-story or per-user calls put the id into
 * the path.
 */
package com.live.optube.data.services

import com.live.optube.domain.model.base.NoData
import com.live.optube.features.main.stories.models.OtherUserStoriesList
import com.live.optube.features.main.stories.models.StoriesListResponse
import com.live.optube.features.main.stories.models.requests.AddStoryRequest
import com.live.optube.features.main.stories.models.response.AddStoryResponse
import com.live.optube.features.main.stories.models.response.MyStoriesListResponse
import com.live.optube.features.main.stories.models.response.StorySeenByListResponse
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface StoryService {

    @POST("story/v1/addStory")
    suspend fun addStory(
        @Body addStoryRequest: AddStoryRequest
    ): ApiResponse<AddStoryResponse>

    @DELETE("story/v1/{storyId}/removeStory")
    suspend fun deleteStory(
        @Path("storyId") storyId: String
    ): ApiResponse<NoData>

    /**
     * Sends no body; the story id in the path is the only input.
     */
    @POST("story/v1/{storyId}/markAsSeen")
    suspend fun markStoryAsSeen(
        @Path("storyId") storyId: String
    ): ApiResponse<NoData>

    /**
     * The value passed as stroryId fills the {storyId} segment, and the seen-by list is paged by
     * page and size.
     */
    @GET("story/v1/{storyId}/getStorySeenByUsers")
    suspend fun getStorySeenBy(
        @Path("storyId") stroryId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<StorySeenByListResponse>

    @GET("story/v1/retrieveFollowingsStories")
    suspend fun getFollowingsStories(
        @Query("page") page: Int,
        @Query("size") size: Int
    ):ApiResponse<StoriesListResponse>

    /**
     * The userId fills the path and selects whose stories are returned, paged the same way as
     * getFollowingsStories.
     */
    @GET("story/v1/{userId}/getFollowingStories")
    suspend fun getStoriesByUserId(
        @Path("userId") userId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ):ApiResponse<OtherUserStoriesList>

    @GET("story/v1/getMyStories")
    suspend fun getMyStories(
        @Query("page") page: Int,
        @Query("size") size: Int
    ):ApiResponse<MyStoriesListResponse>

}
