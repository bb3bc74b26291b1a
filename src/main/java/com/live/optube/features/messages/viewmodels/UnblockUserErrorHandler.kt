/*
 * When unblocking fails, turns off silentLoad so the silent loading state ends, then publishes the
 * ApiError to apiErrorLiveData.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class UnblockUserErrorHandler(private val viewModel: MessagesViewModel) : Function1<ApiError, Unit> {
    override fun invoke(error: ApiError) {
        viewModel.silentLoad.postValue(false)
        viewModel.apiErrorLiveData.postValue(error)
    }
}
