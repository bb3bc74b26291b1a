/*
 * Takes the fetched OtherUserDetailsResponse, clears isLoading, and then publishes the details
 * through _otherUserInfo, so the loading flag is posted first.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.features.user.otheruser.models.OtherUserDetailsResponse
import kotlinx.coroutines.flow.FlowCollector

internal class GetOtherUserCollector(private val viewModel: OtherUserViewModel):
    FlowCollector<OtherUserDetailsResponse> {
    override suspend fun emit(value: OtherUserDetailsResponse) {
        viewModel.isLoading.postValue(false)
        viewModel._otherUserInfo.postValue(value)
    }
}
