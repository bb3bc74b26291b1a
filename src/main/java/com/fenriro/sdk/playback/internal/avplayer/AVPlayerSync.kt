/*
 * Declares what the audio-to-video sync exposes: current window, position and player state, video
 * ranges as input, and a listener for restarts, position and state changes.
 */
package com.fenriro.sdk.playback.internal.avplayer

import com.fenriro.sdk.playback.PlayerState
import com.fenriro.sdk.ve.domain.VideoRecordRange

internal interface AVPlayerSync {

    interface Listener {

        fun onRestarted()

        /**
         * The empty default means listeners need only handle restarts and state changes.
         */
        fun onPositionChanged(window: Int, positionInWindowMs: Int) {
            // empty impl.
        }

        fun onPlayerStateChanged(state: PlayerState)
    }

    val currentWindow: Int

    val currentPositionMs: Int

    fun setVideoRanges(videoRanges: List<VideoRecordRange>)

    val playerState: PlayerState
}
