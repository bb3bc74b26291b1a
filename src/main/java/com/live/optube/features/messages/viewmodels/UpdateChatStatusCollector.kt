/*
 * Publishes the chat status update result, which may be null, to _updateChatStatus; no loading
 * flag changes, since updateChatStatusStart sets none.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateChatStatusCollector(private val viewModel: MessagesViewModel) : FlowCollector<NoData?> {
    override suspend fun emit(value: NoData?) {
        viewModel._updateChatStatus.postValue(value)
    }
}
