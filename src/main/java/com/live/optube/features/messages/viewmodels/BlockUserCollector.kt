/*
 * Receives each block-user result, posts silentLoad false, then posts the value to _blockUser;
 * isLoading is left untouched.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class BlockUserCollector(private val viewModel: MessagesViewModel) : FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        viewModel.silentLoad.postValue(false)
        viewModel._blockUser.postValue(value)
    }
}
