/*
 * Forwards each like/unlike flow emission into the view model's _likeUnlikePost LiveData, leaving
 * isLoading untouched.
 */
package com.live.optube.features.main.posts.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

class LikeUnlikePostCollector(private val viewModel: PostsViewModel) : FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        viewModel._likeUnlikePost.postValue(value)
    }
}
