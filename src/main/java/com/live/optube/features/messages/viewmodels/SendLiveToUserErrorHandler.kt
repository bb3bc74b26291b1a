/*
 * When sharing a live fails, publishes the ApiError to apiErrorLiveData, the same error stream
 * every handler here uses.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class SendLiveToUserErrorHandler(private val viewModel: MessagesViewModel) : Function1<ApiError, Unit> {
    override fun invoke(error: ApiError) {
        viewModel.apiErrorLiveData.postValue(error)
    }
}
