/*
 * Signals the start of an unblock request by posting true to silentLoad, the flag the unblock
 * error handler clears, instead of the isLoading flag.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

class UnblockUserLoadingStart(private val viewModel: OtherUserViewModel) {
	suspend operator fun invoke(collector: FlowCollector<NoData>) {
		viewModel.silentLoad.postValue(true)
	}
}
