/*
 * On a block-user API error, clears silentLoad and forwards the ApiError to the view model's
 * apiErrorLiveData.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class BlockUserErrorHandler(private val viewModel: OtherUserViewModel): (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        viewModel.silentLoad.postValue(false)
        viewModel.apiErrorLiveData.postValue(it)
    }
}
