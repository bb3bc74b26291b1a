/*
 * Reports a failed mark-as-viewed call by posting its ApiError to apiErrorLiveData; silentLoad is
 * left unchanged.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.ApiError

class MarkVideoAsViewedErrorHandler(private val viewModel: HomeVideosViewModel) :
    Function1<ApiError, Unit> {
    override fun invoke(error: ApiError) {
        viewModel.apiErrorLiveData.postValue(error)
    }
}
