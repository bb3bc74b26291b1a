/*
 * For each PostsListResponse emitted by the flow, posts false to the view model's loading flag and
 * then posts the response to _postsList.
 */
package com.live.optube.features.main.posts.viewmodels

import com.live.optube.features.main.posts.models.response.PostsListResponse

import kotlinx.coroutines.flow.FlowCollector

internal class GetAllPostsCollector(private val viewModel: PostsViewModel): FlowCollector<PostsListResponse> {

    override suspend fun emit(value: PostsListResponse) {
        viewModel.isLoading().postValue(false)
        viewModel._postsList.postValue(value)
    }
}
