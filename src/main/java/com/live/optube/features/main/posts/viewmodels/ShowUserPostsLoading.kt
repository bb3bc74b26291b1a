/*
 * Sets the shared isLoading flag; UserPostsCollector or UserPostsErrorHandler resets it.
 */
package com.live.optube.features.main.posts.viewmodels

internal suspend fun PostsViewModel.showUserPostsLoading() {
    isLoading.postValue(true)
}
