/*
 * For each CommentList emitted by the flow, posts false to the view model's loading flag and then
 * posts the list to _postComments.
 */
package com.live.optube.features.main.posts.viewmodels

import com.live.optube.features.comments.models.CommentList

import kotlinx.coroutines.flow.FlowCollector

internal class GetPostCommentsCollector(
    private val viewModel: PostsViewModel
) : FlowCollector<CommentList> {

    override suspend fun emit(value: CommentList) {
        viewModel.isLoading().postValue(false)
        viewModel._postComments.postValue(value)
    }
}
