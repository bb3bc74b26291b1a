/*
 * Posts the NoData result of a message report to _reportMessage; unlike the list collectors, it
 * leaves isLoading untouched.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class ReportMessageCollector(private val viewModel: MessagesViewModel) : FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        viewModel._reportMessage.postValue(value)
    }
}
