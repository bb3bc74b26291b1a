/*
 * Ends loading on a failed send-gift request and posts the error to its own _sendGiftError rather
 * than the shared apiErrorLiveData.
 */
package com.live.optube.features.main.posts.viewmodels

import com.live.optube.domain.model.base.ApiError

class SendGiftErrorHandler(private val viewModel: PostsViewModel) : Function1<ApiError, Unit> {
    override fun invoke(it: ApiError) {
        viewModel.apply {
            isLoading.postValue(false)
            _sendGiftError.postValue(it)
        }
    }
}
