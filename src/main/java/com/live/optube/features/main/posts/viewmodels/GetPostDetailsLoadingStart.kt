/*
 * When invoked, posts true to the view model's loading flag; GetPostDetailsCollector and
 * GetPostDetailsErrorHandler reset it to false.
 */
package com.live.optube.features.main.posts.viewmodels

import com.live.optube.features.main.posts.models.response.Post

import kotlinx.coroutines.flow.FlowCollector

internal  class GetPostDetailsLoadingStart(private val viewModel: PostsViewModel) {
    suspend operator fun invoke(it: FlowCollector<Post>) {
        viewModel.isLoading().postValue(true)
    }
}
