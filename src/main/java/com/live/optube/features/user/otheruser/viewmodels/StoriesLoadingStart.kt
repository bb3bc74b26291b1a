/*
 * Signals the start of a stories load by posting true to the view model's isLoading, which the
 * matching collector or error handler later sets back to false.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.features.main.stories.models.OtherUserStoriesList

import kotlinx.coroutines.flow.FlowCollector

class StoriesLoadingStart(private val viewModel: OtherUserViewModel) {
	suspend operator fun invoke(collector: FlowCollector<OtherUserStoriesList>) {
		viewModel.isLoading.postValue(true)
	}
}
