/*
 * When invoked, posts true to the view model's loading flag; GetAllPostsCollector and
 * GetAllPostsErrorHandler set it back to false.
 */
package com.live.optube.features.main.posts.viewmodels

import com.live.optube.features.main.posts.models.response.PostsListResponse

import kotlinx.coroutines.flow.FlowCollector

internal class GetAllPostsLoadingStart(private val viewModel: PostsViewModel) {
    suspend operator fun invoke(it: FlowCollector<PostsListResponse>) {
        viewModel.isLoading().postValue(true)
    }
}
