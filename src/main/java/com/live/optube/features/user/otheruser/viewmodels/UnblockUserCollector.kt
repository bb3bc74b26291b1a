/*
 * Passes the result of an unblock-user flow to the view model, clearing its silent-loading flag
 * before posting the data.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.domain.model.base.NoData
import kotlinx.coroutines.flow.FlowCollector

internal class UnblockUserCollector<T>(
    private val viewModel: OtherUserViewModel,
) : FlowCollector<NoData> {
    /**
     * Both values are posted with postValue, so this can run off the main thread.
     */
    override suspend fun emit(data: NoData) {
        viewModel.silentLoad.postValue(false)
        viewModel._unblockUser.postValue(data)
    }


}
