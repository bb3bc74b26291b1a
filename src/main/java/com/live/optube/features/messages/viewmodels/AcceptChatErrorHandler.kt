/*
 * On an accept-chat ApiError, clears isLoading and posts the error to the view model's shared
 * apiErrorLiveData.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class AcceptChatErrorHandler(private val viewModel: MessagesViewModel) : ((ApiError) -> Unit) {
    override fun invoke(it: ApiError) {
        viewModel.isLoading.postValue(false)
        viewModel.apiErrorLiveData.postValue(it)
    }
}
