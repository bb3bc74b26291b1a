/*
 * When invoked, posts true to the view model's loading flag; AddPostCommentCollector and
 * AddPostCommentErrorHandler set it back to false.
 */
package com.live.optube.features.main.posts.viewmodels

import com.live.optube.features.comments.models.AddCommentResponse

import kotlinx.coroutines.flow.FlowCollector

internal class AddPostCommentLoadingStart(private val viewModel: PostsViewModel) {
    suspend operator fun invoke(it: FlowCollector<AddCommentResponse>) {
        viewModel.isLoading().postValue(true)
    }
}
