/*
 * Publishes each result of sharing a post to _shareMessage, so observers there cannot tell post
 * shares from live or video shares.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class SendPostToUserCollector(private val viewModel: MessagesViewModel) : FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        viewModel._shareMessage.postValue(value)
    }
}
