/*
 * Sets the shared isLoading flag; PostLikersCollector or PostLikersErrorHandler resets it.
 */
package com.live.optube.features.main.posts.viewmodels

internal suspend fun PostsViewModel.showPostLikersLoading() {
    isLoading.postValue(true)
}
