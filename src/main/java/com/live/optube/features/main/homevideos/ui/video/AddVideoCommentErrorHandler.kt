/*
 * Ends the add-comment loading state on HomeVideosViewModel and publishes the ApiError when that
 * request fails.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.ApiError

internal class AddVideoCommentErrorHandler(
    private val model: HomeVideosViewModel,
) : (ApiError) -> Unit {
    override fun invoke(
        it: ApiError,
    ) {
        model.isLoading.postValue(false)
        model.apiErrorLiveData.postValue(it)
    }
}
