/*
 * Receives each accept-chat result, posts isLoading false, then posts the value to _acceptChat for
 * observers of the view model.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class AcceptChatCollector(private val viewModel: MessagesViewModel) : FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        viewModel.isLoading.postValue(false)
        viewModel._acceptChat.postValue(value)
    }
}
