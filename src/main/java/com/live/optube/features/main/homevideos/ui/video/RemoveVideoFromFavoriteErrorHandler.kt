/*
 * Sends the ApiError from a failed remove-from-favorites call to apiErrorLiveData and leaves
 * silentLoad as it is.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.ApiError

class RemoveVideoFromFavoriteErrorHandler(
    private val viewModel: HomeVideosViewModel,
) :
    Function1<ApiError, Unit> {
    override fun invoke(error: ApiError) {
        viewModel.apiErrorLiveData.postValue(error)
    }
}
