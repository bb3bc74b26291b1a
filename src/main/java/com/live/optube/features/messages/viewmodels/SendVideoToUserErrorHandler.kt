/*
 * When sharing a video fails, publishes the ApiError to apiErrorLiveData; postValue lets this run
 * from a background thread.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class SendVideoToUserErrorHandler(private val viewModel: MessagesViewModel) : Function1<ApiError, Unit> {
    override fun invoke(error: ApiError) {
        viewModel.apiErrorLiveData.postValue(error)
    }
}
