/*
 * When invoked, posts true to the view model's loading flag; DeletePostCollector and
 * DeletePostErrorHandler reset it to false.
 */
package com.live.optube.features.main.posts.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class DeletePostLoadingStart(private val viewModel: PostsViewModel) {
    suspend operator fun invoke(it: FlowCollector<NoData>) {
        viewModel.isLoading().postValue(true)
    }
}
