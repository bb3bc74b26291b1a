/*
 * Clears the silentLoad flag, not isLoading, and publishes the ApiError when a follow-user request
 * fails.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.ApiError

internal class FollowUserErrorHandler(
    private val model: HomeVideosViewModel,
) : (ApiError) -> Unit {
    override fun invoke(
        it: ApiError,
    ) {
        model.silentLoad.postValue(false)
        model.apiErrorLiveData.postValue(it)
    }
}
