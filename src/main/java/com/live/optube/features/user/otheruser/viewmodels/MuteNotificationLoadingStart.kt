/*
 * Signals the start of a mute-notification request by posting true to the view model's isLoading,
 * which the matching collector or error handler later sets back to false.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.features.user.otheruser.models.OtherUserOptionsResponse

import kotlinx.coroutines.flow.FlowCollector

class MuteNotificationLoadingStart(private val viewModel: OtherUserViewModel) {
	suspend operator fun invoke(collector: FlowCollector<OtherUserOptionsResponse>) {
		viewModel.isLoading.postValue(true)
	}
}
