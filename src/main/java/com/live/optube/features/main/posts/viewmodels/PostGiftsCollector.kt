/*
 * Pushes each post-gifts response from a flow into the view model's _postGifts LiveData once
 * loading ends.
 */
package com.live.optube.features.main.posts.viewmodels

import com.live.optube.features.gitfs.topgifters.models.response.PostGiftsListResponse

import kotlinx.coroutines.flow.FlowCollector

class PostGiftsCollector(private val viewModel: PostsViewModel) : FlowCollector<PostGiftsListResponse> {
    override suspend fun emit(value: PostGiftsListResponse) {
        viewModel.apply {
            // Lowers the flag raised by showPostGiftsLoading; postValue lets this run from
            // whatever thread the flow is collected on.
            isLoading.postValue(false)
            _postGifts.postValue(value)
        }
    }
}
