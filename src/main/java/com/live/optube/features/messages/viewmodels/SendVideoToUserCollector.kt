/*
 * Publishes each result of sharing a video to _shareMessage, the same LiveData the live and post
 * sharing collectors post to.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class SendVideoToUserCollector(private val viewModel: MessagesViewModel) : FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        viewModel._shareMessage.postValue(value)
    }
}
