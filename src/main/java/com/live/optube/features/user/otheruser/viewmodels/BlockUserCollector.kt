/*
 * Receives the block-user result, clears the silentLoad flag, then posts the value to the view
 * model's _blockUser.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.domain.model.base.NoData
import kotlinx.coroutines.flow.FlowCollector

internal class BlockUserCollector(private val viewModel: OtherUserViewModel): FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        viewModel.silentLoad.postValue(false)
        viewModel._blockUser.postValue(value)
    }
}
