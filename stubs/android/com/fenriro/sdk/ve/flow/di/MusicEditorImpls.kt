// Stand-in for the video-editor SDK (not served by any registry): the music track editor. The view
// model keeps the selected track, the part of it kept (fractions of the source), the cursor and the
// volume, drives the preview player over the kept part, and on save hands the trim and volume to the
// action provider, which puts the edited track into the session. The preview player is a MediaPlayer;
// while it plays, the timeline's video players are paused.
package com.fenriro.sdk.ve.flow.di

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import android.util.Range
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenriro.android.sdk.ve.timeline.music.EditMusicPlayer
import com.fenriro.android.sdk.ve.timeline.music.MusicEditorViewModel
import com.fenriro.android.sdk.ve.timeline.music.data.EqualizerEffectsHandler
import com.fenriro.android.sdk.ve.timeline.music.data.MusicEditorActionProvider
import com.fenriro.android.sdk.ve.timeline.music.data.MusicEditorConfig
import com.fenriro.sdk.core.CoroutineDispatcherProvider
import com.fenriro.sdk.core.data.AudioTrackHolder
import com.fenriro.sdk.core.data.DraftManager
import com.fenriro.sdk.core.data.DurationFormatter
import com.fenriro.sdk.core.effects.IEqualizerEffect
import com.fenriro.sdk.playback.VideoPlayerProvider
import com.fenriro.sdk.ve.effects.music.MusicEffect
import com.fenriro.sdk.ve.flow.session.SessionManager
import com.fenriro.sdk.veui.data.EditorSessionHelper
import com.fenriro.sdk.veui.domain.EffectsRepository
import com.fenriro.sdk.veui.domain.effects.EditorMusicEffect

internal class EditMusicPlayerImpl(
    private val timelinePlaybackAPI: VideoPlayerProvider
) : EditMusicPlayer {

    private var player: MediaPlayer? = null
    private var prepared = false
    private var repeat = false
    private var playRange = 0L..Long.MAX_VALUE
    private var volume = 1f
    private var positionListener: ((Long) -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())

    private val positionUpdate = object : Runnable {
        override fun run() {
            val current = player ?: return
            if (!prepared) return
            val position = current.currentPosition.toLong()
            if (current.isPlaying && position >= playRange.last) {
                if (repeat) current.seekTo(playRange.first.toInt()) else current.pause()
            }
            positionListener?.invoke(current.currentPosition.toLong())
            handler.postDelayed(this, POSITION_UPDATE_MS)
        }
    }

    override val isPlaying: Boolean
        get() = prepared && player?.isPlaying == true

    override fun setSource(context: Context, uri: Uri, durationMs: Long) {
        release()
        playRange = 0L..durationMs
        player = MediaPlayer().apply { setDataSource(context, uri) }
    }

    override fun prepare() {
        val current = player ?: return
        prepared = runCatching { current.prepare() }.isSuccess
        current.setVolume(volume, volume)
    }

    override fun repeat(repeat: Boolean) {
        this.repeat = repeat
    }

    override fun setPlayRange(startMs: Long, endMs: Long) {
        playRange = startMs..endMs
        val current = player ?: return
        if (prepared && current.currentPosition !in startMs..endMs) current.seekTo(startMs.toInt())
    }

    override fun seekTo(positionMs: Long) {
        if (prepared) player?.seekTo(positionMs.coerceIn(playRange.first, playRange.last).toInt())
    }

    override fun start() {
        val current = player ?: return
        if (!prepared) return
        timelinePlaybackAPI.clear(wait = false)
        current.start()
        handler.removeCallbacks(positionUpdate)
        handler.post(positionUpdate)
    }

    override fun pause() {
        if (prepared) player?.pause()
    }

    override fun release() {
        handler.removeCallbacks(positionUpdate)
        player?.release()
        player = null
        prepared = false
    }

    override fun setVolume(volume: Float) {
        this.volume = volume
        if (prepared) player?.setVolume(volume, volume)
    }

    override fun requestCurrentPositionUpdates(listener: (Long) -> Unit) {
        positionListener = listener
        handler.removeCallbacks(positionUpdate)
        handler.post(positionUpdate)
    }

    override fun removeCurrentPositionUpdates() {
        positionListener = null
        handler.removeCallbacks(positionUpdate)
    }

    private companion object {
        const val POSITION_UPDATE_MS = 50L
    }
}

internal class MusicEditorActionProviderImpl(
    private val sessionManager: SessionManager,
    private val dispatcherProvider: CoroutineDispatcherProvider,
    private val audioTrackHolder: AudioTrackHolder,
    private val eqHandler: EqualizerEffectsHandler,
    private val musicEffectsRepo: EffectsRepository,
    private val draftManager: DraftManager,
    private val engineAPI: EditorSessionHelper
) : MusicEditorActionProvider {

    override fun applyTrim(effect: MusicEffect, startOnSourceMs: Long, durationMs: Long, volume: Float) {
        sessionManager.updateMusicEffect(
            TrimmedMusicEffect(
                uuid = effect.uuid,
                volume = volume,
                normalSpeedEffectDurationMs = durationMs,
                effectDurationMs = durationMs,
                sourceUri = effect.sourceUri,
                playUri = effect.playUri,
                startOnTimelineMs = effect.startOnTimelineMs,
                startOnSourceMs = startOnSourceMs,
                equalizerEffect = effect.equalizerEffect
            )
        )
    }

    private data class TrimmedMusicEffect(
        override val uuid: ParcelUuid,
        override val volume: Float,
        override val normalSpeedEffectDurationMs: Long,
        override val effectDurationMs: Long,
        override val sourceUri: Uri,
        override val playUri: Uri,
        override val startOnTimelineMs: Long,
        override val startOnSourceMs: Long,
        override val equalizerEffect: IEqualizerEffect?
    ) : MusicEffect
}

internal class MusicEditorViewModelImpl(
    private val editMusicActionsProvider: MusicEditorActionProvider,
    private val musicEffectsRepo: EffectsRepository,
    private val sessionManager: SessionManager,
    private val timelinePlaybackAPI: VideoPlayerProvider,
    private val dispatcherProvider: CoroutineDispatcherProvider,
    private val trackHolder: AudioTrackHolder,
    private val equalizerEffectsHandler: EqualizerEffectsHandler,
    private val draftManager: DraftManager,
    private val timelineStateProvider: SessionManager,
    override val musicEditorConfig: MusicEditorConfig = MusicEditorConfig(),
    override val trimmerDurationFormatter: DurationFormatter = MusicTrimmerDurationFormatter()
) : MusicEditorViewModel() {

    override val editMusicPlayer: EditMusicPlayer = EditMusicPlayerImpl(timelinePlaybackAPI)

    private val _selectedEffect = MutableLiveData<EditorMusicEffect>()
    override val selectedEffect: LiveData<EditorMusicEffect>
        get() = _selectedEffect

    private val _positionData = MutableLiveData<Long>()
    override val selectedSoundPlayerPosData: LiveData<Long>
        get() = _positionData

    private val _rangeData = MutableLiveData<LongRange>()
    override val selectedMusicTrackPositionMsRange: LiveData<LongRange>
        get() = _rangeData

    private var volume = 1f

    private val sourceDurationMs: Long
        get() = _selectedEffect.value?.sourceDurationMs?.coerceAtLeast(1L) ?: 1L

    override val minContentRatio: Float
        get() = (musicEditorConfig.minVoiceRecordingMs.toFloat() / sourceDurationMs).coerceIn(0f, 1f)

    override fun selectEffect(effect: EditorMusicEffect) {
        volume = effect.volume
        _selectedEffect.value = effect
        _rangeData.value = effect.startOnSourceMs..(effect.startOnSourceMs + effect.normalSpeedEffectDurationMs)
    }

    override fun calculateProgress(positionMs: Long): Float =
        (positionMs.toFloat() / sourceDurationMs).coerceIn(0f, 1f)

    override fun isEffectDurationCorrect(contentRange: Range<Float>): Boolean =
        toMs(contentRange.upper) - toMs(contentRange.lower) >= musicEditorConfig.minVoiceRecordingMs

    override fun saveTrimmedMusicTrack(contentRange: Range<Float>) {
        val effect = _selectedEffect.value ?: return
        val start = toMs(contentRange.lower)
        editMusicActionsProvider.applyTrim(effect, start, toMs(contentRange.upper) - start, volume)
    }

    override fun onEditableTrackRangeChanged(contentRange: Range<Float>) {
        val range = toMs(contentRange.lower)..toMs(contentRange.upper)
        _rangeData.value = range
        editMusicPlayer.setPlayRange(range.first, range.last)
    }

    override fun onEditableTrackCursorPosChanged(cursorProgress: Float) {
        val position = toMs(cursorProgress)
        _positionData.value = position
        editMusicPlayer.seekTo(position)
    }

    override fun onEditableTrackCursorPosTimeUpdate(cursorProgress: Float) {
        _positionData.value = toMs(cursorProgress)
    }

    override fun setEditableTrackVolume(volume: Float) {
        this.volume = volume
        editMusicPlayer.setVolume(volume)
    }

    override fun cancelApplyingEqualizerEffect() {
        equalizerEffectsHandler.cancel()
    }

    override fun onCleared() {
        editMusicPlayer.release()
        super.onCleared()
    }

    private fun toMs(progress: Float): Long = (progress * sourceDurationMs).toLong()
}
