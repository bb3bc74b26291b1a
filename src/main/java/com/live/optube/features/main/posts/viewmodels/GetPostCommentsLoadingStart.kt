/*
 * When invoked, posts true to the view model's loading flag; GetPostCommentsCollector and
 * GetPostCommentsErrorHandler set it back to false.
 */
package com.live.optube.features.main.posts.viewmodels

import com.live.optube.features.comments.models.CommentList

import kotlinx.coroutines.flow.FlowCollector

internal class GetPostCommentsLoadingStart(private val viewModel: PostsViewModel) {
    suspend operator fun invoke(it: FlowCollector<CommentList>) {
        viewModel.isLoading().postValue(true)
    }
}
