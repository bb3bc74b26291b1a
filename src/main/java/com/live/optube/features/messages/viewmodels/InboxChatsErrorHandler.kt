/*
 * Handles an inbox chats failure by clearing isLoading and forwarding the ApiError to the view
 * model's shared apiErrorLiveData.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.ApiError

class InboxChatsErrorHandler(private val viewModel: MessagesViewModel) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        viewModel.isLoading.postValue(false)
        viewModel.apiErrorLiveData.postValue(it)
    }
}
