/*
 * Posts true to isLoading as the other-user details flow begins; its signature fits a flow start
 * hook and it emits nothing into the collector.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.features.user.otheruser.models.OtherUserDetailsResponse
import kotlinx.coroutines.flow.FlowCollector

internal class GetOtherUserLoadingStart(private val viewModel: OtherUserViewModel):
    suspend (FlowCollector<OtherUserDetailsResponse>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<OtherUserDetailsResponse>) {
        viewModel.isLoading.postValue(true)
    }
}
