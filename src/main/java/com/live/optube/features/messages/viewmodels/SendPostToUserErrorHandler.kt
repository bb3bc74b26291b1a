/*
 * When sharing a post fails, publishes the ApiError to apiErrorLiveData; no loading flag is
 * touched, since sharing sets none.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class SendPostToUserErrorHandler(private val viewModel: MessagesViewModel) : Function1<ApiError, Unit> {
    override fun invoke(error: ApiError) {
        viewModel.apiErrorLiveData.postValue(error)
    }
}
