/*
 * Ends the delete-comment loading state on HomeVideosViewModel and publishes the ApiError when
 * deletion fails.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.ApiError

internal class DeleteCommentErrorHandler(
    private val model: HomeVideosViewModel,
) : (ApiError) -> Unit {
    override fun invoke(
        it: ApiError,
    ) {
        model.isLoading.postValue(false)
        model.apiErrorLiveData.postValue(it)
    }
}
