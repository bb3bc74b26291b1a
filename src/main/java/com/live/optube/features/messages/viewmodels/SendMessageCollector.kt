/*
 * Receives the send-message response, which may be null, and turns off isLoading, set true by
 * sendMessageStart, before publishing the response to _sendMessage.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.features.messages.models.SendMessageResponse

import kotlinx.coroutines.flow.FlowCollector

internal class SendMessageCollector(private val viewModel: MessagesViewModel) : FlowCollector<SendMessageResponse?> {
    override suspend fun emit(value: SendMessageResponse?) {
        viewModel.isLoading.postValue(false)
        viewModel._sendMessage.postValue(value)
    }
}
