/*
 * Declares the calls the video player makes into the sync: frame draw and process notifications,
 * video state, reset and restart.
 */
package com.fenriro.sdk.playback.internal.avplayer

import com.fenriro.sdk.playback.PlayerState

interface AVVideoPlayerSync {
    var videoState: PlayerState
    fun onVideoFrameDrawPending(window: Int, positionInWindowMs: Long)
    fun onVideoFrameProcessPending(nextTimestampUs: Long): Long
    fun onVideoFrameDrawProcessed()
    fun resetVideo()
    fun onRestarted()
}
