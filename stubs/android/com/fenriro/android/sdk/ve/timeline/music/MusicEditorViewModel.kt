// Stand-in for the video-editor SDK (not served by any registry): the state of the music track editor
// (EditTrackBottomSheet): the selected track, the part of it kept (as fractions of the source), the
// cursor, the volume and the preview player.
package com.fenriro.android.sdk.ve.timeline.music

import android.util.Range
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.fenriro.android.sdk.ve.timeline.music.data.MusicEditorConfig
import com.fenriro.sdk.core.data.DurationFormatter
import com.fenriro.sdk.veui.domain.effects.EditorMusicEffect

abstract class MusicEditorViewModel : ViewModel() {

    abstract val editMusicPlayer: EditMusicPlayer

    abstract val musicEditorConfig: MusicEditorConfig

    abstract val trimmerDurationFormatter: DurationFormatter

    /**
     * The shortest part of the track that may be kept, as a fraction of the source.
     */
    abstract val minContentRatio: Float

    abstract val selectedEffect: LiveData<EditorMusicEffect>

    /** Preview position in the source, ms. */
    abstract val selectedSoundPlayerPosData: LiveData<Long>

    /** The kept part of the source, ms. */
    abstract val selectedMusicTrackPositionMsRange: LiveData<LongRange>

    abstract fun selectEffect(effect: EditorMusicEffect)

    abstract fun calculateProgress(positionMs: Long): Float

    abstract fun isEffectDurationCorrect(contentRange: Range<Float>): Boolean

    abstract fun saveTrimmedMusicTrack(contentRange: Range<Float>)

    abstract fun onEditableTrackRangeChanged(contentRange: Range<Float>)

    abstract fun onEditableTrackCursorPosChanged(cursorProgress: Float)

    abstract fun onEditableTrackCursorPosTimeUpdate(cursorProgress: Float)

    abstract fun setEditableTrackVolume(volume: Float)

    abstract fun cancelApplyingEqualizerEffect()
}
