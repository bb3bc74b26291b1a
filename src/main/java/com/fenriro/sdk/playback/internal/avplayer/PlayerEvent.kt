/*
 * Commands posted to the AV player; SeekTo carries a CountDownLatch a caller can wait on, and the
 * others carry audio sources, an audio frame or a speed.
 */
package com.fenriro.sdk.playback.internal.avplayer

import com.fenriro.sdk.ve.processing.AudioFrameParams
import java.util.concurrent.CountDownLatch

internal sealed class PlayerEvent {
    data class Prepare(val audios: List<AVPlayerMusic.AudioSource>) : PlayerEvent()
    object Flush : PlayerEvent()
    object Release : PlayerEvent()
    data class SeekTo(val latch: CountDownLatch) : PlayerEvent()
    data class OnFrameReceived(val frame: AudioFrameParams) : PlayerEvent()
    data class SetSpeed(val value: Float) : PlayerEvent()
}
