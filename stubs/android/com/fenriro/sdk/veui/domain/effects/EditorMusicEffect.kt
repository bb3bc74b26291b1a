// Stand-in for the video-editor SDK (not served by any registry): a music track placed on the
// edited video, with what the music editor shows of its source (title, length, waveform).
package com.fenriro.sdk.veui.domain.effects

import android.net.Uri
import android.os.ParcelUuid
import com.fenriro.sdk.core.domain.SoundRawData
import com.fenriro.sdk.core.effects.IEqualizerEffect
import com.fenriro.sdk.ve.effects.music.MusicEffect

data class EditorMusicEffect(
    override val uuid: ParcelUuid,
    override val volume: Float,
    override val normalSpeedEffectDurationMs: Long,
    override val effectDurationMs: Long,
    override val sourceUri: Uri,
    override val playUri: Uri,
    override val startOnTimelineMs: Long,
    override val startOnSourceMs: Long,
    override val equalizerEffect: IEqualizerEffect?,
    val sourceTitle: String,
    val sourceDurationMs: Long,
    val waveData: SoundRawData? = null
) : MusicEffect
