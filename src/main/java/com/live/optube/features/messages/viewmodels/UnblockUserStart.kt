/*
 * Turns on silentLoad when unblocking begins; the unblock collector or error handler turns it off
 * again.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NoData>.unblockUserStart(viewModel: MessagesViewModel) {
    viewModel.silentLoad.postValue(true)
}
