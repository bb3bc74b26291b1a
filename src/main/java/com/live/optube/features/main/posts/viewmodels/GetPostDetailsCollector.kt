/*
 * For each Post emitted by the flow, posts false to the view model's loading flag and then posts
 * the post to _postDetails.
 */
package com.live.optube.features.main.posts.viewmodels

import com.live.optube.features.main.posts.models.response.Post

import kotlinx.coroutines.flow.FlowCollector

internal class GetPostDetailsCollector(private val viewModel: PostsViewModel) : FlowCollector<Post> {

    override suspend fun emit(value: Post) {
        viewModel.isLoading().postValue(false)
        viewModel._postDetails.postValue(value)
    }
}
