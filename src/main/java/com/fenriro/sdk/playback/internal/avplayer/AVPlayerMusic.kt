/*
 * Plays a list of music sources through a PlayerInternal that feeds an AudioSink, and both are
 * started on construction. The sink receives the sync object and a flush callback that routes back
 * into the player. The player receives the sink's write, flush, release and last-timestamp calls,
 * plus the sync's timestamp fetch and its cancel. Play state lives in the sink, while the source
 * list, seeking, speed and release go to the player.
 */
package com.fenriro.sdk.playback.internal.avplayer

import android.content.Context
import android.net.Uri
import android.os.ParcelUuid
import com.fenriro.sdk.core.effects.IEqualizerEffect
import com.fenriro.sdk.ve.effects.music.MusicEffect
import java.util.UUID
import java.util.concurrent.CountDownLatch

internal class AVPlayerMusic(context: Context, sync: AVMusicPlayerSync) {
    private val sink = AudioSink(sync, ::onFlush).apply { start() }
    /**
     * The sink is built first because the player's constructor takes references to the sink's
     * methods.
     */
    private val player = PlayerInternal(
        context,
        sink::write,
        sink::flush,
        sink::release,
        sink::lastPlayedTimestampSec,
        sync::retrieveNextTimestamp,
        sync::onRetrieveNextTimestampCanceled
    ).apply { start() }

    var audios: List<AudioSource>? = null
        set(value) {
            // An equal list is ignored so the player is not prepared twice; setting null prepares
            // an empty list.
            if (field == value) return
            field = value

            player.prepare(value ?: emptyList())
        }

    fun setPlaying(value: Boolean) {
        sink.isPlaying = value
    }

    fun isPlaying(): Boolean = sink.isPlaying

    /**
     * Blocks the caller until the player counts down the latch handed to it.
     */
    fun seekTo() {
        CountDownLatch(1).let { onSeekEnd ->
            player.seekTo(onSeekEnd)
            onSeekEnd.await()
        }
    }

    private fun onFlush() {
        this.player.flush()
    }

    fun setSpeed(speed: Float) {
        player.setSpeed(speed)
    }

    fun release() {
        player.release()
    }

    data class AudioSource(
        override val uuid: ParcelUuid,
        override val playUri: Uri,
        override val startOnSourceMs: Long,
        override val effectDurationMs: Long,
        override val startOnTimelineMs: Long,
        override val volume: Float,
        val isSpeedAffected: Boolean
    ) : MusicEffect {

        companion object {
            /**
             * A marker source with an empty Uri that starts at Int.MAX_VALUE ms on the timeline,
             * created once with a random uuid.
             */
            val END_SOURCE = AudioSource(
                ParcelUuid(UUID.randomUUID()),
                Uri.EMPTY,
                0L,
                1L,
                Int.MAX_VALUE.toLong(),
                1.0f,
                false
            )

            /**
             * Copies the normal-speed duration into effectDurationMs and always marks the copy as
             * not speed affected.
             */
            fun createFrom(source: MusicEffect): AudioSource {
                return AudioSource(
                    source.uuid,
                    source.playUri,
                    source.startOnSourceMs,
                    source.normalSpeedEffectDurationMs,
                    source.startOnTimelineMs,
                    source.volume,
                    false
                )
            }
        }

        override val equalizerEffect: IEqualizerEffect? = null

        override val sourceUri: Uri = playUri

        override val normalSpeedEffectDurationMs: Long = effectDurationMs
    }
}
