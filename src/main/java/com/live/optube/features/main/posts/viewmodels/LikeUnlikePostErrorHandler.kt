/*
 * Publishes a like/unlike ApiError to the shared apiErrorLiveData; unlike the other error
 * handlers, it does not clear isLoading.
 */
package com.live.optube.features.main.posts.viewmodels

import com.live.optube.domain.model.base.ApiError

class LikeUnlikePostErrorHandler(private val viewModel: PostsViewModel) : Function1<ApiError, Unit> {
    override fun invoke(it: ApiError) {
        viewModel.apply {
            apiErrorLiveData.postValue(it)
        }
    }
}
