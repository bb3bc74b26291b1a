/*
 * Posts isLoading true before a ChatMessagesResponse arrives; the collector parameter is never
 * used, so this step emits nothing and only flags the view model as busy.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.features.messages.models.ChatMessagesResponse

import kotlinx.coroutines.flow.FlowCollector

internal class GetChatMessagesOnStart(private val viewModel: MessagesViewModel)
    : (suspend (FlowCollector<ChatMessagesResponse>) -> Unit) {
    override suspend operator fun invoke(collector: FlowCollector<ChatMessagesResponse>) {
        viewModel.isLoading.postValue(true)
    }
}
