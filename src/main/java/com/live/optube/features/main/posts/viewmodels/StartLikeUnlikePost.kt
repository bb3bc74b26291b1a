/*
 * Declares a suspend extension on PostsViewModel whose empty body changes no state.
 */
package com.live.optube.features.main.posts.viewmodels

internal suspend fun PostsViewModel.startLikeUnlikePost() {}
