/*
 * When sending a message fails, turns off isLoading, so the loading state ends on errors too, then
 * publishes the ApiError.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class SendMessageErrorHandler(private val viewModel: MessagesViewModel) : Function1<ApiError, Unit> {
    override fun invoke(error: ApiError) {
        viewModel.isLoading.postValue(false)
        viewModel.apiErrorLiveData.postValue(error)
    }
}
