/*
 * Delivers inbox chat lists: each emitted ChatListResponse clears isLoading and is posted to
 * _chatResponse, the same LiveData that message requests also feed.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.features.messages.models.ChatListResponse
import kotlinx.coroutines.flow.FlowCollector

class InboxChatsCollector(private val viewModel: MessagesViewModel) : FlowCollector<ChatListResponse> {
    override suspend fun emit(response: ChatListResponse) {
        viewModel.isLoading.postValue(false)
        viewModel._chatResponse.postValue(response)
    }
}
