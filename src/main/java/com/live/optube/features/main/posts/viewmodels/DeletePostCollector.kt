/*
 * For each NoData value emitted by the flow, posts false to the view model's loading flag and then
 * posts it to _deletePost.
 */
package com.live.optube.features.main.posts.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class DeletePostCollector(
    private val viewModel: PostsViewModel
): FlowCollector<NoData> {

    override suspend fun emit(value: NoData) {
        viewModel.isLoading().postValue(false)
        viewModel._deletePost.postValue(value)
    }

}
