/*
 * Ends the reply loading state on HomeVideosViewModel and publishes the ApiError when adding a
 * reply to a comment fails.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.ApiError

internal class AddVideoCommentReplayErrorHandler(
    private val model: HomeVideosViewModel,
) : (ApiError) -> Unit {
    override fun invoke(
        it: ApiError,
    ) {
        model.isLoading.postValue(false)
        model.apiErrorLiveData.postValue(it)
    }
}
