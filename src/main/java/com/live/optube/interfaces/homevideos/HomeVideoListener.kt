/*
 * Callbacks a home video feed item raises to its host: player setup, taps and other gestures, and
 * actions such as follow, like, share, save and comment. Most of them carry the item's position
 * and its VideoDetails.
 */
package com.live.optube.interfaces.homevideos

import android.view.MotionEvent
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.live.optube.features.hashtags.models.HashTag
import com.live.optube.features.main.homevideos.models.response.Song
import com.live.optube.features.main.homevideos.models.response.VideoDetails

interface HomeVideoListener {
    fun onSimpleExoPlayerInit(
        simpleExoPlayer: SimpleExoPlayer,
        playerView: PlayerView
    )

    fun onFollowClicked(position: Int, videoDetails: VideoDetails)

    fun onLikeVideoClicked(position: Int, videoDetails: VideoDetails)

    fun onUnlikeVideoClicked(position: Int, videoDetails: VideoDetails)

    fun onShareClicked(position: Int, videoDetails: VideoDetails)

    /**
     * Unlike the other actions, save passes only a saved flag and the video id, not the full
     * VideoDetails.
     */
    fun onSaveClicked(position: Int, saved: Boolean, videoId: String)

    fun onCommentClick(position: Int, videoDetails: VideoDetails)

    fun onUserClicked(position: Int, videoDetails: VideoDetails)

    fun onSendGiftClicked(position: Int, videoDetails: VideoDetails)

    fun onAddFriendsClick(position: Int, videoDetails: VideoDetails)

    fun onSoundClick(position: Int, songDetails: Song)

    fun onHashTagsClick(position: Int, videoHashTag: HashTag)

    fun onSoundNameClick(position: Int, songDetails: Song)

    fun onDoubleTap(e: MotionEvent)

    fun onSingleTapConfirmed(e: MotionEvent)

    fun onVideEndPlay(position: Int, videoDetails: VideoDetails)

    /**
     * Both durations are nullable, so implementations must handle a missing video length or
     * watched time.
     */
    fun onStopPlayingVideo(
        position: Int,
        videoDetails: VideoDetails,
        videoDuration: Long?,
        currentWatchedDuration: Long?
    )

}
