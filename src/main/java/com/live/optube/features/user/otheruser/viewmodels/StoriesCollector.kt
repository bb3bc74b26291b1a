/*
 * Receives another user's stories list from a flow, clears the view model's loading flag, then
 * posts the list to its stories LiveData.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.features.main.stories.models.OtherUserStoriesList

import kotlinx.coroutines.flow.FlowCollector

class StoriesCollector(private val viewModel: OtherUserViewModel) :
		FlowCollector<OtherUserStoriesList> {
	override suspend fun emit(list: OtherUserStoriesList) {
		viewModel.isLoading.postValue(false)
		viewModel._otherUserStories.postValue(list)
	}
}
