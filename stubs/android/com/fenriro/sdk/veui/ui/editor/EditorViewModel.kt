// Stand-in for the video-editor SDK (not served by any registry): the editor's state. It plays the
// edited ranges with the applied effects, keeps the effects (fx filters, restored masks and
// transitions, undo of the last one) and the objects placed on the video (texts, stickers,
// interactive elements), puts the effects saved with the session back on the video, saves drafts,
// and prepares the export task the host activity starts.
package com.fenriro.sdk.veui.ui.editor

import android.content.Context
import android.net.Uri
import android.os.ParcelUuid
import android.util.Log
import android.util.Size
import android.view.SurfaceHolder
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenriro.sdk.core.HardwareClassProvider
import com.fenriro.sdk.core.MediaResolutionProvider
import com.fenriro.sdk.core.MediaSizeResolver
import com.fenriro.sdk.core.data.AudioPlayer
import com.fenriro.sdk.core.data.DraftManager
import com.fenriro.sdk.core.data.DurationFormatter
import com.fenriro.sdk.core.data.Draft
import com.fenriro.sdk.core.data.MusicPlaybackParams
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.core.data.TrackDataValidator
import com.fenriro.sdk.core.domain.DraftConfig
import com.fenriro.sdk.core.domain.VibrationManager
import com.fenriro.sdk.core.effects.IEffectDrawable
import com.fenriro.sdk.core.effects.IVisualEffectDrawable
import com.fenriro.sdk.core.ui.ContentFeatureProvider
import com.fenriro.sdk.core.ui.alert.ConfirmationDialogProvider
import com.fenriro.sdk.effects.ve.VideoEffectProvider
import com.fenriro.sdk.effects.ve.VideoEffectsHelper
import com.fenriro.sdk.export.data.ExportTaskParams
import com.fenriro.sdk.playback.PlaybackError
import com.fenriro.sdk.playback.PlayerScaleType
import com.fenriro.sdk.playback.VideoPlayer
import com.fenriro.sdk.playback.VideoPlayerProvider
import com.fenriro.sdk.ve.domain.VideoRangeList
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.effects.Effects
import com.fenriro.sdk.ve.effects.SpeedTimedEffect
import com.fenriro.sdk.ve.effects.TypedTimedEffect
import com.fenriro.sdk.ve.effects.VisualTimedEffect
import com.fenriro.sdk.ve.effects.music.MusicEffect
import com.fenriro.sdk.ve.ext.DurationHelper
import com.fenriro.sdk.veui.data.EditorAREffectHandler
import com.fenriro.sdk.veui.data.EditorConfig
import com.fenriro.sdk.veui.data.EditorSessionHelper
import com.fenriro.sdk.veui.data.ExportParamsHolder
import com.fenriro.sdk.veui.data.aspect.AspectsProvider
import com.fenriro.sdk.veui.domain.CoverProvider
import com.fenriro.sdk.veui.domain.EditorEffects
import com.fenriro.sdk.veui.domain.EffectsRepository
import com.fenriro.sdk.veui.domain.RepeatedAudioMaker
import com.fenriro.sdk.veui.domain.SerializableObjectEffectParams
import com.fenriro.sdk.veui.domain.SerializableTimedEffectParams
import com.fenriro.sdk.veui.domain.StickerEffectCreationParams
import com.fenriro.sdk.veui.domain.ThumbCollectorsCache
import com.fenriro.sdk.veui.domain.effects.ObjectEffect
import com.fenriro.sdk.veui.domain.textonvideo.TextOnVideoAppearanceParams
import com.fenriro.sdk.veui.session.EditorSessionProvider
import com.fenriro.sdk.veui.ui.EditorBaseViewModel
import com.fenriro.sdk.veui.ui.PlayState
import com.fenriro.sdk.veui.ui.TextOnVideoColorProvider
import com.fenriro.sdk.veui.ui.TextOnVideoTypefaceProvider
import android.graphics.Bitmap
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EditorViewModel(
    private val context: Context,
    val editorConfig: EditorConfig,
    private val editorSessionHelper: EditorSessionHelper,
    val effectsRepository: EffectsRepository,
    private val videoPlayerProvider: VideoPlayerProvider,
    private val audioPlayer: AudioPlayer,
    private val musicTrackProvider: ContentFeatureProvider<TrackData, Fragment>,
    private val mediaContentProvider: ContentFeatureProvider<List<Uri>, Fragment>,
    val arEffectHandler: EditorAREffectHandler,
    private val exportParamsHolder: ExportParamsHolder,
    private val draftManager: DraftManager,
    val galleryDurationFormatter: DurationFormatter,
    val confirmationDialogProvider: ConfirmationDialogProvider,
    val draftDurationFormatter: DurationFormatter,
    private val mediaSizeResolver: MediaSizeResolver,
    private val mediaResolutionProvider: MediaResolutionProvider,
    private val videoScaleType: PlayerScaleType,
    val draftConfig: DraftConfig,
    val coverProvider: CoverProvider,
    private val minVideoSourceDurationMs: Long,
    val editorEffects: EditorEffects,
    private val vibrationManager: VibrationManager,
    private val editorSessionProvider: EditorSessionProvider,
    private val aspectsProvider: AspectsProvider,
    private val textOnVideoTypefaceProvider: TextOnVideoTypefaceProvider,
    private val textOnVideoColorProvider: TextOnVideoColorProvider,
    private val hardwareClassProvider: HardwareClassProvider,
    private val repeatedAudioMaker: RepeatedAudioMaker,
    private val musicPlaybackParams: MusicPlaybackParams,
    private val taskDelayMs: Long,
    private val trackDataValidator: TrackDataValidator,
    private val thumbCollectorsCache: ThumbCollectorsCache
) : EditorBaseViewModel() {

    data class AppliedEffectsState(
        val hasColorEffect: Boolean,
        val hasVisualEffect: Boolean,
        val hasTimeEffect: Boolean,
        val hasMusicEffect: Boolean,
        val hasTextEffect: Boolean,
        val hasStickerEffect: Boolean,
        val hasObjectEffect: Boolean,
        val hasBeautyEffect: Boolean,
        val hasPixelateEffect: Boolean
    )

    sealed class WaitingState {
        object None : WaitingState()
        object EffectsLoading : WaitingState()
    }

    private var videoRanges: List<VideoRecordRange> = emptyList()
    private val durationHelper = DurationHelper()

    internal var videoPlayer: VideoPlayer? = null
        private set

    /** The drawables of the restored effects, with their types, for the actions on them. */
    val actionEffectsHelper: MutableMap<IEffectDrawable, Int>? = mutableMapOf()

    val isEffectRestorationInProgress = AtomicBoolean(false)
    val appliedEffectsStateData = MutableLiveData<AppliedEffectsState>()
    val appliedMusicEffects: MutableList<MusicEffect> = mutableListOf()
    val editorPositionUpdateData = MutableLiveData<Int>()
    val playState = MutableLiveData(PlayState.PAUSED)

    internal val _waitingState = MutableLiveData<WaitingState>(WaitingState.None)
    val waitingState: LiveData<WaitingState> get() = _waitingState

    private val _playbackError = MutableLiveData<PlaybackError>()
    val playbackError: LiveData<PlaybackError> get() = _playbackError

    private val objectEffects = mutableListOf<ObjectEffect>()
    private val _objectEffectsData = MutableLiveData<List<ObjectEffect>>(emptyList())
    val objectEffectsData: LiveData<List<ObjectEffect>> get() = _objectEffectsData

    /** Emits once the saved effects are back in the repository. */
    internal val effectsRestoredData = MaskEffectsRestorer(this)

    private var isSetUp = false
    private var playbackStarted = false
    private var fxLoadingJob: Job? = null

    /** The size the editor's preview and effects are drawn at: the chosen aspect of the session. */
    val preferredVideoSize: Size
        get() = mediaSizeResolver.resolveSize(
            mediaResolutionProvider.provideOptimalTrimmerVideoSize(),
            editorSessionHelper.getAspectSettings().aspectRatio
        )

    val totalDurationMs: Long get() = videoRanges.sumOf { it.providePlaybackDurationMs() }

    private val playerCallback = object : VideoPlayer.Callback {
        override fun onVideoPositionChanged(positionMs: Int) {
            editorPositionUpdateData.postValue(positionMs)
        }

        override fun onVideoPlaybackError(error: PlaybackError) {
            Log.e(TAG, "Playback error: $error")
            _playbackError.postValue(error)
        }
    }

    fun isInitialState() = !isSetUp

    fun setup(ranges: List<VideoRecordRange>) {
        videoRanges = ranges
        durationHelper.setVideoRanges(ranges)
        editorSessionHelper.saveEditorSession(ranges)
        isSetUp = true
    }

    fun onCreate(hostFragment: WeakReference<Fragment>) {
        musicTrackProvider.init(hostFragment)
        mediaContentProvider.init(hostFragment)
    }

    /**
     * Gives the surface a player with the ranges and the applied effects, then starts playback:
     * the first time it also puts the saved effects back when [restoreEffects] asks for it.
     */
    fun prepare(surfaceHolder: SurfaceHolder, restoreEffects: Boolean) {
        val player = videoPlayer ?: videoPlayerProvider.getInstance(preferredVideoSize).also { videoPlayer = it }
        if (!player.isPrepared) {
            _playbackError.value = PlaybackError.Init
            return
        }
        player.setSurfaceHolder(surfaceHolder)
        player.setCallback(playerCallback)
        player.setScaleType(videoScaleType)
        player.setVideoRanges(videoRanges)
        player.setEffects(effectsRepository.effects)
        player.setMusicEffects(appliedMusicEffects)
        player.setVolume(effectsRepository.videoVolume)
        val needRestore = restoreEffects && !playbackStarted
        playbackStarted = true
        viewModelScope.launch { startPlayback(needRestore, restartPlayback = false) }
    }

    fun togglePlay() {
        if (playState.value == PlayState.PLAYING) pause() else play()
    }

    fun play() {
        videoPlayer?.play(true)
        playState.value = PlayState.PLAYING
    }

    fun pause() {
        videoPlayer?.pause()
        playState.value = PlayState.PAUSED
    }

    fun seekTo(positionMs: Long) {
        pause()
        videoPlayer?.seekTo(positionMs.toInt())
        editorPositionUpdateData.value = positionMs.toInt()
    }

    fun releasePlayer(surfaceHolder: SurfaceHolder) {
        videoPlayer?.let {
            it.clearSurfaceHolder(surfaceHolder)
            videoPlayerProvider.releaseInstance(it)
        }
        videoPlayer = null
        playState.value = PlayState.PAUSED
    }

    /** Puts the effects saved with the session back; effectsRestoredData tells when they are. */
    fun restoreEffects() {
        val saved = editorSessionProvider.getEffects().filterIsInstance<SerializableTimedEffectParams>()
        if (saved.isEmpty()) return
        isEffectRestorationInProgress.set(true)
        effectsRepository.reset()
        fxLoadingJob = viewModelScope.launch { showEffectsLoadingAfterDelay() }
        effectsRestoredData.setEffects(saved)
    }

    fun onEffectsRestored() {
        fxLoadingJob?.cancel()
        _waitingState.value = WaitingState.None
        isEffectRestorationInProgress.set(false)
        videoPlayer?.setEffects(effectsRepository.effects)
        postAppliedEffectsState()
    }

    /**
     * Builds the effect a saved entry describes, over its span of the timeline; null when the
     * effect is no longer available.
     */
    fun convertToTypedEffect(params: SerializableTimedEffectParams): TypedTimedEffect<*>? {
        val drawable: IVisualEffectDrawable = try {
            when (params.kind) {
                SerializableTimedEffectParams.KIND_FX -> VideoEffectsHelper.createFxEffect(context, params.resource)
                SerializableTimedEffectParams.KIND_LUT -> VideoEffectsHelper.createLutEffect(params.resource, preferredVideoSize)
                SerializableTimedEffectParams.KIND_MASK -> arEffectHandler.arMasksData.value
                    ?.firstOrNull { it.name == params.resource }
                    ?.let { VideoEffectsHelper.createMaskEffect(Uri.parse(it.uri)) }
                SerializableTimedEffectParams.KIND_TRANSITION -> editorEffects.transitions
                    .firstOrNull { it.provide().javaClass.simpleName == params.resource }
                    ?.provide() as? IVisualEffectDrawable
                else -> null
            }
        } catch (e: java.io.IOException) {
            null
        } ?: return null
        return createTimedEffect(drawable, params.startPositionMs, params.endPositionMs)
    }

    /** Applies the fx filter [provider] from the current position to the end of the video. */
    fun applyFxEffect(provider: VideoEffectProvider<IEffectDrawable>) {
        val drawable = provider.provide() as? IVisualEffectDrawable ?: return
        val start = (editorPositionUpdateData.value ?: 0).toLong()
        effectsRepository.addEffect(createTimedEffect(drawable, start, totalDurationMs))
        saveEffect(SerializableTimedEffectParams(SerializableTimedEffectParams.KIND_FX, provider.id, start, totalDurationMs))
        onEffectsChanged()
    }

    /** Removes the effect added last. */
    fun undoLastEffect() {
        effectsRepository.removeLastEffect() ?: return
        val saved = editorSessionProvider.getEffects()
        val lastTimed = saved.indexOfLast { it is SerializableTimedEffectParams && it.kind != SerializableTimedEffectParams.KIND_TRANSITION }
        if (lastTimed >= 0) {
            editorSessionProvider.saveEffects(saved.filterIndexed { index, _ -> index != lastTimed })
        }
        onEffectsChanged()
    }

    fun addTextEffect(bitmap: Bitmap, appearanceParams: TextOnVideoAppearanceParams, scale: Float): ObjectEffect.TextEffect =
        ObjectEffect.TextEffect(ParcelUuid(UUID.randomUUID()), bitmap, appearanceParams, scale).also(::putObjectEffect)

    fun updateTextEffect(effect: ObjectEffect.TextEffect) = putObjectEffect(effect)

    fun addStickerEffect(params: StickerEffectCreationParams): ObjectEffect.StickerEffect =
        ObjectEffect.StickerEffect(ParcelUuid(UUID.randomUUID()), params).also(::putObjectEffect)

    fun removeObjectEffect(effect: ObjectEffect) {
        objectEffects.removeAll { it.uuid == effect.uuid }
        _objectEffectsData.value = objectEffects.toList()
        postAppliedEffectsState()
    }

    /** Interactive elements are placed by their own screen and saved with the session. */
    fun containsInteractionEffect() = objectEffects.any { it is ObjectEffect.InteractionEffect } ||
        editorSessionProvider.getEffects().any {
            it is SerializableObjectEffectParams && it.kind == SerializableObjectEffectParams.KIND_INTERACTION
        }

    fun getVideoRanges() = VideoRangeList(videoRanges)

    /** The current draft is a working copy of a saved draft, which it then replaces. */
    fun shouldUpdateCurrentDraft() = draftManager.getCurrent().value.parent != null

    fun updateCurrentDraft() {
        val current = draftManager.getCurrent().value
        draftManager.getAllDrafts().value.firstOrNull { it.dir == current.parent }?.let(draftManager::delete)
        draftManager.update(current.copy(parent = null))
    }

    fun saveCurrentDraft() {
        draftManager.update(draftManager.getCurrent().value)
    }

    /** Prepares the export of [videoRanges] with the applied effects, music and volume. */
    fun setExportParams(videoRanges: VideoRangeList) {
        exportParamsHolder.setExportTaskParams(
            ExportTaskParams(
                videoRanges = videoRanges,
                effects = Effects().apply {
                    effectsRepository.effects.forEach {
                        when (it) {
                            is VisualTimedEffect -> visualStack.add(it)
                            is SpeedTimedEffect -> speedStack.add(it)
                        }
                    }
                },
                musicEffects = appliedMusicEffects.toList(),
                videoVolume = effectsRepository.videoVolume,
                aspect = editorSessionHelper.getAspectSettings().aspectRatio,
                videoResolution = editorConfig.maxExportResolution
                    ?: hardwareClassProvider.provideHardwareClass().optimalResolution
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        fxLoadingJob?.cancel()
    }

    private fun putObjectEffect(effect: ObjectEffect) {
        objectEffects.removeAll { it.uuid == effect.uuid }
        objectEffects += effect
        _objectEffectsData.value = objectEffects.toList()
        postAppliedEffectsState()
    }

    private fun createTimedEffect(drawable: IVisualEffectDrawable, startMs: Long, endMs: Long): TypedTimedEffect<*> {
        val startTimeBundle = durationHelper.getTimeBundleFromTotalPosition(startMs.toInt())
        val endTimeBundle = durationHelper.getTimeBundleFromTotalPosition(endMs.toInt())
        return VisualTimedEffect(
            drawable,
            startTimeBundle = startTimeBundle,
            startPos = durationHelper.getPositionMsFromTimeBundle(startTimeBundle),
            endTimeBundle = endTimeBundle,
            endPos = durationHelper.getPositionMsFromTimeBundle(endTimeBundle)
        )
    }

    private fun saveEffect(effect: SerializableTimedEffectParams) {
        editorSessionProvider.saveEffects(editorSessionProvider.getEffects() + effect)
    }

    private fun onEffectsChanged() {
        videoPlayer?.setEffects(effectsRepository.effects)
        postAppliedEffectsState()
    }

    private fun postAppliedEffectsState() {
        appliedEffectsStateData.postValue(
            AppliedEffectsState(
                hasColorEffect = effectsRepository.containsColorEffect(),
                hasVisualEffect = effectsRepository.containsVisualEffect(),
                hasTimeEffect = effectsRepository.containsTimeEffect(),
                hasMusicEffect = appliedMusicEffects.isNotEmpty() || effectsRepository.videoVolumeHasChanged(),
                hasTextEffect = objectEffects.any { it is ObjectEffect.TextEffect } || effectsRepository.containsTextEffect(),
                hasStickerEffect = objectEffects.any { it is ObjectEffect.StickerEffect } || effectsRepository.containsStickerEffect(),
                hasObjectEffect = containsInteractionEffect(),
                hasBeautyEffect = effectsRepository.containsMaskEffect(),
                hasPixelateEffect = effectsRepository.containsPixelateEffect()
            )
        )
    }

    private companion object {
        const val TAG = "EditorViewModel"
    }
}
