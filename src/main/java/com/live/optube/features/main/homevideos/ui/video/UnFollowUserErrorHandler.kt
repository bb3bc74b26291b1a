/*
 * When an unfollow fails, this switches silentLoad off and forwards the ApiError to the shared
 * apiErrorLiveData.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.ApiError

class UnFollowUserErrorHandler(private val viewModel: HomeVideosViewModel) :
    Function1<ApiError, Unit> {
    override fun invoke(error: ApiError) {
        viewModel.silentLoad.postValue(false)
        viewModel.apiErrorLiveData.postValue(error)
    }
}
