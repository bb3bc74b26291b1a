/*
 * Routes a loaded video page by its VideosType, and each non-null branch appends the page's video
 * URLs to the matching PlayerManager list. The for-you branch hands the page to loadAd and neither
 * clears the loading flag nor posts the page here. Following and every other type clear the
 * loading flag and post the page, and a null type does nothing.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.features.main.homevideos.models.response.VideosList
import com.live.optube.managers.PlayerManager
import kotlinx.coroutines.flow.FlowCollector

internal class VideoListCollector(
    private val videosType: VideosType?,
    private val viewModel: HomeVideosViewModel,
) : FlowCollector<VideosList> {
    override suspend fun emit(value: VideosList) {
        when (videosType) {
            // Without a type the list is ignored
            null -> {}
            VideosType.FOR_YOU -> {

                // Details must be non-null and every item must carry videoInfo, otherwise the !!
                // throws before any URL is appended.
                PlayerManager.appendForYouVideoList(
                    value.details?.map { it.videoInfo!!.url }!!)

                viewModel.loadAd(value)



            }
            VideosType.FOLLOWING -> {
                PlayerManager.appendFollowingYouVideoList(
                    value.details?.map { it.videoInfo!!.url }!!)

                // If list is not empty, cache first video
                if (value.details.isNullOrEmpty().not()) {
                    PlayerManager.cacheVideo(value.details?.get(0)?.videoInfo?.url)
                }

                viewModel.isLoading().postValue(false)
                viewModel._videoList.postValue(value)
            }
            else -> {
                PlayerManager.appendNotLoggedVideoList(
                    value.details?.map { it.videoInfo!!.url }!!)

                viewModel.isLoading().postValue(false)
                viewModel._videoList.postValue(value)
            }
        }
    }
}
