/*
 * Forwards the ApiError from a failed RemovePublisherAsGist call to apiErrorLiveData and leaves
 * every loading flag unchanged.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class RemovePublisherAsGistErrorHandler(private val viewModel: LiveViewModel): (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        viewModel.apiErrorLiveData.postValue(it)
    }
}
