/*
 * Posts the NoData result of a successful send-gift call to _sendGift; no loading flag is touched.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

class SendGiftResultCollector(private val viewModel: HomeVideosViewModel) : FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        viewModel._sendGift.postValue(value)
    }
}
