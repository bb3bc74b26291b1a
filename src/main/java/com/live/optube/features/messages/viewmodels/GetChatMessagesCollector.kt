/*
 * Receives each ChatMessagesResponse, posts isLoading false, then posts the response to
 * _chatMessages, so observers see the messages after loading is cleared.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.features.messages.models.ChatMessagesResponse

import kotlinx.coroutines.flow.FlowCollector

internal class GetChatMessagesCollector(private val viewModel: MessagesViewModel) : FlowCollector<ChatMessagesResponse> {
    override suspend fun emit(value: ChatMessagesResponse) {
        viewModel.isLoading.postValue(false)
        viewModel._chatMessages.postValue(value)
    }
}
