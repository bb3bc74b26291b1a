/*
 * Completes an update-post request by clearing isLoading and posting the NoData result to
 * _updatePost.
 */
package com.live.optube.features.main.posts.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

class UpdatePostCollector(private val viewModel: PostsViewModel) : FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        viewModel.apply {
            isLoading.postValue(false)
            _updatePost.postValue(value)
        }
    }
}
