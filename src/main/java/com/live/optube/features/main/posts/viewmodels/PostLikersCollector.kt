/*
 * Pushes each post-likers response from a flow into _postsLikersList after turning the loading
 * flag off.
 */
package com.live.optube.features.main.posts.viewmodels

import com.live.optube.features.main.posts.models.response.PostLikersListResponse

import kotlinx.coroutines.flow.FlowCollector

class PostLikersCollector(private val viewModel: PostsViewModel) : FlowCollector<PostLikersListResponse> {
    override suspend fun emit(value: PostLikersListResponse) {
        viewModel.apply {
            // isLoading is one flag shared by every request in this package, so this clears it
            // even while another request is pending.
            isLoading.postValue(false)
            _postsLikersList.postValue(value)
        }
    }
}
