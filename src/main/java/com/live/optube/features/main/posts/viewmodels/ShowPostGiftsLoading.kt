/*
 * Sets the shared isLoading flag; PostGiftsCollector sets it back to false.
 */
package com.live.optube.features.main.posts.viewmodels

internal suspend fun PostsViewModel.showPostGiftsLoading() {
    isLoading.postValue(true)
}
