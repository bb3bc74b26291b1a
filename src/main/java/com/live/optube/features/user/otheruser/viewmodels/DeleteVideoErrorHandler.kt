/*
 * Handles a delete-video ApiError by setting isLoading to false and doing nothing else with the
 * error.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class DeleteVideoErrorHandler(private val viewModel: OtherUserViewModel): (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        viewModel.isLoading.postValue(false)
    }
}
