/*
 * Routes a send-gift ApiError to the separate _sendGiftError LiveData instead of the shared
 * apiErrorLiveData.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.ApiError

class SendGiftErrorHandler(private val viewModel: HomeVideosViewModel) :
    Function1<ApiError, Unit> {
    override fun invoke(error: ApiError) {
        viewModel._sendGiftError.postValue(error)
    }
}
