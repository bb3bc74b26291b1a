/*
 * Receives other-user options responses from a flow, clears the view model's loading flag, then
 * posts the response to its mute-notification LiveData.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.features.user.otheruser.models.OtherUserOptionsResponse

import kotlinx.coroutines.flow.FlowCollector

class MuteNotificationCollector(private val viewModel: OtherUserViewModel) :
		FlowCollector<OtherUserOptionsResponse> {
	override suspend fun emit(response: OtherUserOptionsResponse) {
		viewModel.isLoading.postValue(false)
		viewModel._muteNotification.postValue(response)
	}
}
