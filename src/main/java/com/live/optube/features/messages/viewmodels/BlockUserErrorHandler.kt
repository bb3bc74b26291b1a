/*
 * On a block-user ApiError, clears silentLoad and posts the error to the view model's shared
 * apiErrorLiveData.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class BlockUserErrorHandler(private val viewModel: MessagesViewModel) : ((ApiError) -> Unit) {
    override fun invoke(it: ApiError) {
        viewModel.silentLoad.postValue(false)
        viewModel.apiErrorLiveData.postValue(it)
    }
}
