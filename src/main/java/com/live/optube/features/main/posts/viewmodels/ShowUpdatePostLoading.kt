/*
 * Sets the shared isLoading flag; UpdatePostCollector or UpdatePostErrorHandler resets it.
 */
package com.live.optube.features.main.posts.viewmodels

internal suspend fun PostsViewModel.showUpdatePostLoading() {
    isLoading.postValue(true)
}
