/*
 * Publishes each result of sharing a live to the view model's _shareMessage, which the post and
 * video sharing collectors also feed.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class SendLiveToUserCollector(private val viewModel: MessagesViewModel) : FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        viewModel._shareMessage.postValue(value)
    }
}
