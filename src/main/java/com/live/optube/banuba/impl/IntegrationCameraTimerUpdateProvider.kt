package com.live.optube.banuba.impl

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.SystemClock
import com.fenriro.sdk.cameraui.data.CameraTimerUpdateProvider
import com.fenriro.sdk.core.data.AudioPlayer

/**
 * Beeps once a second while the camera counts down, unless the phone is silenced. The picked music
 * is paused for the countdown, so the beeps are heard; recording starts it again.
 */
class IntegrationCameraTimerUpdateProvider(
    private val audioPlayer: AudioPlayer,
    private val context: Context
) : CameraTimerUpdateProvider {

    private var toneGenerator: ToneGenerator? = null
    private var startMs = 0L
    private var beepedSeconds = -1L

    override fun start() {
        if (audioPlayer.isPlaying) audioPlayer.pause()
        startMs = SystemClock.elapsedRealtime()
        beepedSeconds = -1L
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        toneGenerator = if (audioManager?.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            runCatching { ToneGenerator(AudioManager.STREAM_MUSIC, BEEP_VOLUME) }.getOrNull()
        } else {
            null
        }
        update()
    }

    /**
     * Called on every frame of the countdown animation; beeps when a new second begins.
     */
    override fun update() {
        val seconds = (SystemClock.elapsedRealtime() - startMs) / 1_000L
        if (seconds > beepedSeconds) {
            beepedSeconds = seconds
            toneGenerator?.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION_MS)
        }
    }

    override fun finish() {
        toneGenerator?.release()
        toneGenerator = null
    }

    private companion object {
        const val BEEP_VOLUME = 80
        const val BEEP_DURATION_MS = 150
    }
}
