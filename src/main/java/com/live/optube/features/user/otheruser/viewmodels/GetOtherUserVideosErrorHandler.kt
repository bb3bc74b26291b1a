/*
 * If loading the other user's videos fails, sets isLoading to false and posts the ApiError to
 * apiErrorLiveData.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class GetOtherUserVideosErrorHandler(private val viewModel: OtherUserViewModel):
    (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        viewModel.isLoading.postValue(false)
        viewModel.apiErrorLiveData.postValue(it)
    }
}
