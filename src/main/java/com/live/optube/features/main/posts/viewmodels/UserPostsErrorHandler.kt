/*
 * On a user-posts ApiError, clears isLoading and reports the error through the shared
 * apiErrorLiveData.
 */
package com.live.optube.features.main.posts.viewmodels

import com.live.optube.domain.model.base.ApiError

class UserPostsErrorHandler(private val viewModel: PostsViewModel) : Function1<ApiError, Unit> {
    override fun invoke(it: ApiError) {
        viewModel.apply {
            isLoading.postValue(false)
            apiErrorLiveData.postValue(it)
        }
    }
}
