/*
 * Posts isLoading true before accept-chat results arrive; the collector parameter is never used,
 * so nothing is emitted into it.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class AcceptChatOnStart(private val viewModel: MessagesViewModel)
    : (suspend (FlowCollector<NoData>) -> Unit) {
    override suspend operator fun invoke(collector: FlowCollector<NoData>) {
        viewModel.isLoading.postValue(true)
    }
}
