// Stand-in for the video-editor SDK (not served by any registry): plays the music tracks of the
// editor's timeline next to the ExoPlayer video, each in its own ExoPlayer, started, seeked and stopped
// as the video's timeline position enters and leaves the track's range.
package com.fenriro.sdk.playback.internal.exoplayer

import android.content.Context
import android.os.SystemClock
import com.fenriro.sdk.ve.effects.music.MusicEffect
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

internal class MusicEffectChoreographer(private val context: Context) {

    private class Track(val effect: MusicEffect, val player: ExoPlayer)

    private val tracks = mutableListOf<Track>()
    private var isVideoPlaying = false

    /**
     * The timeline position (ms) at [anchorRealtimeMs]; the position moves on from it while the
     * video plays.
     */
    private var anchorPositionMs = 0L
    private var anchorRealtimeMs = 0L

    fun setupWithMusicEffectList(effects: List<MusicEffect>) {
        tracks.forEach { it.player.release() }
        tracks.clear()
        effects.forEach { effect ->
            val player = ExoPlayer.Builder(context).build().apply {
                setMediaItem(MediaItem.fromUri(effect.playUri))
                volume = effect.volume
                prepare()
            }
            tracks += Track(effect, player)
        }
        sync(currentPositionMs())
    }

    fun videoHasStarted(positionMs: Long) {
        isVideoPlaying = true
        moveTo(positionMs)
    }

    fun videoHasStopped() {
        anchorPositionMs = currentPositionMs()
        isVideoPlaying = false
        tracks.forEach { it.player.playWhenReady = false }
    }

    fun seekTo(positionMs: Int) {
        moveTo(positionMs.toLong())
    }

    fun restart() {
        moveTo(0L)
    }

    /**
     * Called as the video moves on: starts the tracks whose range the timeline has entered and stops
     * the ones it has left.
     */
    fun updatePlayerPosition(posInWindow: Int) {
        if (isVideoPlaying) sync(currentPositionMs(), reseek = false)
    }

    private fun moveTo(positionMs: Long) {
        anchorPositionMs = positionMs
        anchorRealtimeMs = SystemClock.elapsedRealtime()
        sync(positionMs)
    }

    private fun currentPositionMs(): Long =
        if (isVideoPlaying) anchorPositionMs + (SystemClock.elapsedRealtime() - anchorRealtimeMs) else anchorPositionMs

    private fun sync(positionMs: Long, reseek: Boolean = true) {
        tracks.forEach { track ->
            val effect = track.effect
            val offsetMs = positionMs - effect.startOnTimelineMs
            val inRange = offsetMs >= 0 && offsetMs < effect.effectDurationMs
            if (inRange) {
                if (reseek || !track.player.playWhenReady) {
                    track.player.seekTo(effect.startOnSourceMs + offsetMs)
                }
                track.player.playWhenReady = isVideoPlaying
            } else {
                track.player.playWhenReady = false
            }
        }
    }
}
