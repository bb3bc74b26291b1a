/*
 * On a failed retry of the videos load, clears isLoading and forwards the ApiError to
 * apiErrorLiveData.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class GetOtherUserVideosRetryErrorHandler(private val viewModel: OtherUserViewModel):
    (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        viewModel.isLoading.postValue(false)
        viewModel.apiErrorLiveData.postValue(it)
    }
}
