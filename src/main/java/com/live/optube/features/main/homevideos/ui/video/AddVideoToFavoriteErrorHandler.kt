/*
 * Publishes the ApiError from a failed add-to-favorites request; no loading flag is touched
 * because none was raised for this request.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.ApiError

internal class AddVideoToFavoriteErrorHandler(
    private val model: HomeVideosViewModel,
) : (ApiError) -> Unit {
    override fun invoke(
        it: ApiError,
    ) {
        model.apiErrorLiveData.postValue(it)
    }
}
