/*
 * Declares story operations: the user's own stories, followings' stories and another user's
 * stories, adding, marking as seen, deleting, and listing who saw a story.
 */
package com.live.optube.domain.repository

import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.features.main.stories.models.OtherUserStoriesList
import com.live.optube.features.main.stories.models.StoriesListResponse
import com.live.optube.features.main.stories.models.requests.AddStoryRequest
import com.live.optube.features.main.stories.models.response.AddStoryResponse
import com.live.optube.features.main.stories.models.response.MyStoriesListResponse
import com.live.optube.features.main.stories.models.response.StorySeenByListResponse

import kotlinx.coroutines.flow.Flow

interface StoryRepository {

        /**
         * The three listing methods return three distinct models: MyStoriesListResponse,
         * StoriesListResponse and OtherUserStoriesList.
         */
        fun getMyStories(
            page: Int, size: Int,
            onError: (ApiError) -> Unit,
        ): Flow<MyStoriesListResponse>

        fun getFollowingsStories(
            page: Int, size: Int,
            onError: (ApiError) -> Unit,
        ): Flow<StoriesListResponse>

        /**
         * Yields an AddStoryResponse rather than NoData.
         */
        fun addStory(
            addStoryRequest: AddStoryRequest,
            onError: (ApiError) -> Unit,
        ): Flow<AddStoryResponse>

        fun getStoriesByUserId(
            userId: String, page: Int, size: Int,
            onError: (ApiError) -> Unit,
        ): Flow<OtherUserStoriesList>

        /**
         * markStoryAsSeen and deleteStory each take only the storyId.
         */
        fun markStoryAsSeen(
            storyId: String,
            onError: (ApiError) -> Unit,
        ): Flow<NoData>

        fun deleteStory(
            storyId: String,
            onError: (ApiError) -> Unit,
        ): Flow<NoData>

        /**
         * Pages the viewers of one story with page and size.
         */
        fun getStorySeenBy(
            storyId: String,
            page: Int, size: Int,
            onError: (ApiError) -> Unit,
        ): Flow<StorySeenByListResponse>

}
