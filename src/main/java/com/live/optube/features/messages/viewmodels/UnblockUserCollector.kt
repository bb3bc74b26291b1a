/*
 * Receives the unblock result, which may be null, ends the silent loading state begun by
 * unblockUserStart, and publishes the result to _unblockUser.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class UnblockUserCollector(private val viewModel: MessagesViewModel) : FlowCollector<NoData?> {
    override suspend fun emit(value: NoData?) {
        viewModel.silentLoad.postValue(false)
        viewModel._unblockUser.postValue(value)
    }
}
