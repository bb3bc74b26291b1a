/*
 * On a follow-user error, sets isLoading to false and hands the ApiError to apiErrorLiveData for
 * observers.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class FollowUserErrorHandler(private val viewModel: OtherUserViewModel): (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        viewModel.isLoading.postValue(false)
        viewModel.apiErrorLiveData.postValue(it)
    }
}
