/*
 * Turns off isLoading and publishes each user-posts list emitted by the flow to _postsList.
 */
package com.live.optube.features.main.posts.viewmodels

import com.live.optube.features.main.posts.models.response.PostsListResponse

import kotlinx.coroutines.flow.FlowCollector

class UserPostsCollector(private val viewModel: PostsViewModel) : FlowCollector<PostsListResponse> {
    override suspend fun emit(value: PostsListResponse) {
        viewModel.apply {
            // Loading is cleared before the data is posted, as in every other collector here
            // except the like/unlike one.
            isLoading.postValue(false)
            _postsList.postValue(value)
        }
    }
}
