/*
 * Plays one audio track at a time through ExoPlayer behind the AudioPlayer interface. Almost every
 * command is wrapped by doInPlayerScope and launched on a Main-thread coroutine, so it runs later
 * and in call order rather than inside the caller's frame. The player is built on the first
 * prepareTrack and reused for later tracks. A separate polling job feeds the optional position
 * listener. Release tears down the player and scope, but the next command creates a fresh scope.
 */
package com.fenriro.sdk.veui.data

import android.content.Context
import android.net.Uri
import android.util.Log
import com.fenriro.sdk.core.data.AudioPlayer
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ExoAudioPlayer(private val context: Context) : AudioPlayer {
    companion object {
        private const val TAG = "ExoAudioPlayer"
        /**
         * 33 ms between ticks gives roughly 30 position updates per second.
         */
        private const val POSITION_UPDATE_DELAY_MS = 33L
    }

    private var playerScope: CoroutineScope? = MainScope()

    private var positionUpdateJob: Job? = null
    private var positionUpdateListener: ((Long) -> Unit)? = null

    private var player: ExoPlayer? = null
    /**
     * This is read directly rather than through doInPlayerScope, so it does not yet reflect play
     * or pause calls that are still queued.
     */
    override val isPlaying: Boolean get() = player?.playWhenReady ?: false

    /**
     * No locking is needed because only blocks run on the Main scope touch it. Constant-bitrate
     * seeking lets seeks work in files that lack seek metadata.
     */
    private val mediaSourceFactory by lazy(LazyThreadSafetyMode.NONE) {
        val dataSourceFactory = DefaultDataSource.Factory(context)
        val extractorsFactory = DefaultExtractorsFactory().also {
            it.setConstantBitrateSeekingEnabled(true)
        }
        ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
    }

    private fun startUpdateJob() {
        // Ticks on IO but reads the position and calls the listener on Main; release or a new
        // listener cancels the loop.
        positionUpdateJob?.cancel()
        // The job is assigned before it starts, so a cancel issued during startup reaches it. It
        // lives in its own IO scope, which cancelling playerScope does not stop.
        positionUpdateJob = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
            while (isActive) {
                // The listener is re-read on every tick, so removing it silences callbacks while
                // the loop keeps ticking.
                positionUpdateListener?.let {
                    launch(Dispatchers.Main) {
                        it(player?.currentPosition ?: 0L)
                    }
                }
                delay(POSITION_UPDATE_DELAY_MS)
            }
        }
        positionUpdateJob?.start()
    }

    override fun prepareTrack(uri: Uri) {
        Log.d(TAG, "prepareTrack - ${uri.path}")

        doInPlayerScope {
            val source = mediaSourceFactory.createMediaSource(MediaItem.fromUri(uri))

            player?.apply {
                // The true flag resets the position to the start of the new track.
                setMediaSource(source, true)
                prepare()
            } ?: run {
                val newPlayer = ExoPlayer.Builder(context).build()
                newPlayer.prepare()
                newPlayer.setMediaSource(source, true)
                player = newPlayer
            }
        }
    }

    override fun reset(stop: Boolean) {
        Log.d(TAG, "stop")

        doInPlayerScope {
            player?.let {
                if (stop) it.stop() else it.pause()
                // After stop, the state becomes IDLE and hasTrack turns false.
                it.clearMediaItems()
            }
        }
    }

    override fun play(repeat: Boolean, fromMs: Long) {
        Log.d(TAG, "play")

        doInPlayerScope {
            player?.let {
                // For example, play(true, 5000) loops the whole track after starting at 5 s.
                it.repeatMode = if (repeat) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
                it.seekTo(fromMs)
                it.play()
            }
        }
    }

    override fun pause() {
        Log.d(TAG, "pause")

        doInPlayerScope {
            player?.pause()
        }
    }

    override fun repeat(flag: Boolean) {
        doInPlayerScope {
            player?.repeatMode = if (flag) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
        }
    }

    override fun seekTo(positionMs: Long) {
        doInPlayerScope {
            player?.seekTo(positionMs)
        }
    }

    override fun setSpeed(speed: Float) {
        doInPlayerScope {
            // The single-argument form changes only the speed and leaves pitch at 1.
            player?.playbackParameters = PlaybackParameters(speed)
        }
    }

    override fun hasTrack(): Boolean {
        val currentPlayer = player
        // A prepareTrack call that is still queued does not yet count here.
        return currentPlayer != null && currentPlayer.playbackState != Player.STATE_IDLE
    }

    override fun release() {
        Log.d(TAG, "release")

        // The teardown runs as the last queued block, after any commands sent earlier.
        doInPlayerScope {
            removePositionUpdateListener()
            positionUpdateJob?.cancel()
            positionUpdateJob = null

            player?.release()
            player = null

            playerScope?.cancel()
            playerScope = null
        }
    }

    override fun setPositionUpdateListener(listener: (Long) -> Unit) {
        positionUpdateListener = listener
        // Restarting the job cancels the previous loop, so only one loop is ever polling.
        startUpdateJob()
    }

    override fun removePositionUpdateListener() {
        positionUpdateListener = null
    }

    private fun doInPlayerScope(block: () -> Unit) {
        // The scope is recreated after release, so the player can be used again once it has been
        // released.
        if (playerScope == null) playerScope = MainScope()
        playerScope?.launch {
            block()
        }
    }
}
