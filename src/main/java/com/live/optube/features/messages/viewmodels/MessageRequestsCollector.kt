/*
 * Delivers message request lists: each response clears isLoading and shares _chatResponse with
 * InboxChatsCollector, so observers get whichever list was posted last.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.features.messages.models.ChatListResponse
import kotlinx.coroutines.flow.FlowCollector

class MessageRequestsCollector(private val viewModel: MessagesViewModel) : FlowCollector<ChatListResponse> {
    override suspend fun emit(response: ChatListResponse) {
        viewModel.isLoading.postValue(false)
        viewModel._chatResponse.postValue(response)
    }
}
