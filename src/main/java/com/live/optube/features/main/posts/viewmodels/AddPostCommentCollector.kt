/*
 * For each AddCommentResponse emitted by the flow, posts false to the view model's loading flag
 * and then posts the response to _addCommentList.
 */
package com.live.optube.features.main.posts.viewmodels

import com.live.optube.features.comments.models.AddCommentResponse

import kotlinx.coroutines.flow.FlowCollector

internal class AddPostCommentCollector(
    private val viewModel: PostsViewModel
) : FlowCollector<AddCommentResponse> {

    override suspend fun emit(value: AddCommentResponse) {
        viewModel.isLoading().postValue(false)
        viewModel._addCommentList.postValue(value)
    }

}
