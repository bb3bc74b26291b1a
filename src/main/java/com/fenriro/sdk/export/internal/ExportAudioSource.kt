/*
 * Carries one audio track for export as a plain MusicEffect value, built from fixed timing, volume
 * and source fields.
 */
package com.fenriro.sdk.export.internal

import android.net.Uri
import android.os.ParcelUuid
import com.fenriro.sdk.core.effects.IEqualizerEffect
import com.fenriro.sdk.ve.effects.music.MusicEffect

internal data class ExportAudioSource(
    override val uuid: ParcelUuid,
    override val sourceUri: Uri,
    override val startOnSourceMs: Long,
    override val effectDurationMs: Long,
    override val startOnTimelineMs: Long,
    override val normalSpeedEffectDurationMs: Long,
    override val volume: Float
): MusicEffect {
    /**
     * Playback reads the same URI as the source.
     */
    override val playUri: Uri = sourceUri
    /**
     * Nothing in this class assigns it, so it stays null.
     */
    override var equalizerEffect: IEqualizerEffect? = null
        private set
}
