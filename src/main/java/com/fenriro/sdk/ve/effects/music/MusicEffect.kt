/*
 * Describes one music track on the timeline: the URIs it is read from and played from, its volume,
 * where it starts, its durations and an optional equalizer.
 */
package com.fenriro.sdk.ve.effects.music

import android.net.Uri
import android.os.ParcelUuid

import com.fenriro.sdk.core.effects.IEqualizerEffect

interface MusicEffect {
    val uuid: ParcelUuid
    val volume: Float
    val normalSpeedEffectDurationMs: Long

    /**
     * Duration of the effect relative to playback speed.
     * */
    val effectDurationMs: Long
    val sourceUri: Uri
    val playUri: Uri
    val startOnTimelineMs: Long
    val startOnSourceMs: Long
    val equalizerEffect: IEqualizerEffect?
}
