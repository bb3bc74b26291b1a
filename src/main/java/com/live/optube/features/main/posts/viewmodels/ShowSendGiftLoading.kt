/*
 * Sets the shared isLoading flag; SendGiftCollector or SendGiftErrorHandler resets it.
 */
package com.live.optube.features.main.posts.viewmodels

internal suspend fun PostsViewModel.showSendGiftLoading() {
    isLoading.postValue(true)
}
