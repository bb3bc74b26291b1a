/*
 * Signals the start of an inbox chats load by posting true to isLoading, which the matching
 * collector or error handler clears.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.features.messages.models.ChatListResponse
import kotlinx.coroutines.flow.FlowCollector

class InboxChatsStartLoading(private val viewModel: MessagesViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ChatListResponse>) {
        viewModel.isLoading.postValue(true)
    }
}
