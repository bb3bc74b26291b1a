package com.fenriro.sdk.veui.ui.trimmer

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.ParcelUuid
import android.util.Log
import android.util.Range
import android.util.Size
import android.view.SurfaceHolder
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.fenriro.sdk.core.CoroutineDispatcherProvider
import com.fenriro.sdk.core.HardwareClass
import com.fenriro.sdk.core.HardwareClassProvider
import com.fenriro.sdk.core.MediaResolutionProvider
import com.fenriro.sdk.core.MediaSizeResolver
import com.fenriro.sdk.core.Rotation
import com.fenriro.sdk.core.SupportedMediaResourceType
import com.fenriro.sdk.core.VideoResolution
import com.fenriro.sdk.core.data.AudioPlayer
import com.fenriro.sdk.core.data.CheckableData
import com.fenriro.sdk.core.data.DraftManager
import com.fenriro.sdk.core.data.DurationFormatter
import com.fenriro.sdk.core.data.FileMetadataRetriever
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.core.domain.OpenGalleryMode
import com.fenriro.sdk.core.domain.ProvideMediaContentContract
import com.fenriro.sdk.core.domain.VibrationManager
import com.fenriro.sdk.core.domain.VideoSourceType
import com.fenriro.sdk.core.effects.IEffectDrawable
import com.fenriro.sdk.core.effects.IVisualEffectDrawable
import com.fenriro.sdk.core.media.DurationExtractor
import com.fenriro.sdk.core.media.MediaFileNameHelper
import com.fenriro.sdk.core.media.MediaType
import com.fenriro.sdk.core.ui.ContentFeatureProvider
import com.fenriro.sdk.core.ui.Event
import com.fenriro.sdk.core.ui.alert.ConfirmationDialogProvider
import com.fenriro.sdk.core.ui.ext.deleteIf
import com.fenriro.sdk.effects.ve.VideoEffectsHelper
import com.fenriro.sdk.effects.ve.transitions.TransitionEffectProvider
import com.fenriro.sdk.playback.PlaybackError
import com.fenriro.sdk.playback.VideoPlayer
import com.fenriro.sdk.playback.VideoPlayerProvider
import com.fenriro.sdk.ve.VETaskException
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.domain.calculateDuration
import com.fenriro.sdk.ve.domain.toDurationList
import com.fenriro.sdk.ve.effects.TypedTimedEffect
import com.fenriro.sdk.ve.effects.VisualTimedEffect
import com.fenriro.sdk.ve.ext.DurationHelper
import com.fenriro.sdk.ve.media.VideoDecoderFactory
import com.fenriro.sdk.ve.processing.TrimmerTask
import com.fenriro.sdk.ve.thumbs.ThumbCollectorHandler
import com.fenriro.sdk.ve.thumbs.ThumbCollectorThread
import com.fenriro.sdk.ve.thumbs.ThumbRequestParams
import com.fenriro.sdk.ve.thumbs.VideoThumbsMessageConsumer
import com.fenriro.sdk.ve.thumbs.VideoThumbsMessageHandler
import com.fenriro.sdk.veui.data.EditorAspectSettings
import com.fenriro.sdk.veui.data.EditorConfig
import com.fenriro.sdk.veui.data.EditorSessionHelper
import com.fenriro.sdk.veui.data.InvalidTrimmerDurationException
import com.fenriro.sdk.veui.data.NoSpaceLeftException
import com.fenriro.sdk.veui.data.StoppedTrimmerTaskException
import com.fenriro.sdk.veui.data.aspect.AspectSettings
import com.fenriro.sdk.veui.data.aspect.AspectsProvider
import com.fenriro.sdk.veui.data.transitions.EmptyTransitionDrawable
import com.fenriro.sdk.veui.data.transitions.EmptyTransitionEffectProvider
import com.fenriro.sdk.veui.data.transitions.TransitionData
import com.fenriro.sdk.veui.domain.ThumbAspect
import com.fenriro.sdk.veui.domain.ThumbAspectProvider
import com.fenriro.sdk.veui.domain.ThumbCollectorsCache
import com.fenriro.sdk.veui.domain.TrimRule
import com.fenriro.sdk.veui.domain.TrimmerAction
import com.fenriro.sdk.veui.domain.TrimmerParams
import com.fenriro.sdk.veui.session.VideoTrimmerSessionProvider
import com.fenriro.sdk.veui.ui.EditorBaseViewModel
import com.fenriro.sdk.veui.ui.PlayState
import com.fenriro.sdk.veui.ui.widget.TrimmerView
import com.fenriro.sdk.veui.ui.widget.timeline.TimelineVideoContainerView
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.collections.emptyList
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlin.ranges.LongRange
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

/**
 * All dependencies arrive through the constructor. singleVideoMode is only stored and exposed
 * through isSingleVideoMode. The two DurationExtractor instances have separate jobs:
 * audioDurationExtractor measures the background track in configureAudioPlayer, and
 * videoDurationExtractor is handed to each TrimmerTask.
 */
internal class VideoTrimmerViewModel(
    private val context: Context,
    private val videoDecoderFactory: VideoDecoderFactory,
    private val editorSessionHelper: EditorSessionHelper,
    private val draftManager: DraftManager,
    val editorConfig: EditorConfig,
    private val mediaSizeResolver: MediaSizeResolver,
    private val mediaResolutionProvider: MediaResolutionProvider,
    private val mediaContentProvider: ContentFeatureProvider<List<Uri>, Fragment>,
    private val audioPlayer: AudioPlayer,
    val confirmationDialogProvider: ConfirmationDialogProvider,
    val aspectsProvider: AspectsProvider,
    private val hardwareClassProvider: HardwareClassProvider,
    private val vibrationManager: VibrationManager,
    val timelineDurationFormatter: DurationFormatter,
    private val sessionProvider: VideoTrimmerSessionProvider,
    private val videoPlayerProvider: VideoPlayerProvider,
    private val durationHelper: DurationHelper,
    private val audioDurationExtractor: DurationExtractor,
    private val videoDurationExtractor: DurationExtractor,
    private val singleVideoMode: Boolean,
    private val thumbAspectProvider: ThumbAspectProvider,
    private val thumbCollectorsCache: ThumbCollectorsCache,
    private val trimmerActionsProvider: TrimmerActionsProvider
) : EditorBaseViewModel() {

    companion object {
        const val TAG = "VideoTrimmerViewModel"

        /**
         * Lower bound, in ms, of the one-sided thumbnail page before
         * THUMBS_PAGE_DURATION_MULTIPLIER is applied in getThumbsCollectRanges, so at least 90000
         * ms on each side of the playhead are requested.
         */
        private const val THUMBS_PAGE_DURATION_MS = 60000L
        private const val THUMBS_PAGE_DURATION_MULTIPLIER = 1.5f
        /**
         * Base unit for transition timing. An effect covers TRANSITION_OFFSET / 4 (250 ms) on each
         * side of a clip boundary, the transitions preview takes 1250 ms from each neighbouring
         * clip, and applySelectedTransition seeks 500 ms before the boundary.
         */
        private const val TRANSITION_OFFSET = 1000L

        // Tolerance applied to both bounds of the allowed total duration
        private const val TRIM_RANGE_TOLERANCE_MS = 33
    }

    /**
     * Screen modes. Within this class, only setState assigns stateData, and the previous value is
     * still visible inside setState, so it can undo the Trimmer's single-range player setup when
     * Preview is entered.
     */
    sealed class State {
        /**
         * offsetMs is added to the start position of the selected range when leaving the trimmer,
         * so the playhead returns to the same spot inside that clip.
         */
        data class Preview(
            val offsetMs: Long = 0L
        ) : State()

        data class Trimmer(
            val recordToTrim: VideoRecordRange
        ) : State()

        object Aspects : State()

        data class Thumbs(
            val selectedRange: VideoRecordRange
        ) : State()

        data class Transitions(
            val selectedTransition: TransitionData
        ) : State()
    }

    /**
     * Posted through actionsError when a delete would remove the only range, or when a split point
     * is closer than trimmerMinSourceVideoDurationMs to either edge of the clip.
     */
    enum class ActionError {
        DELETE, SPLIT
    }

    /**
     * Delivered through resultData. prepareAndTrim sets Progress or a Failure synchronously, and a
     * Success or plain Failure is posted later, once saving or the TrimmerThread finishes.
     * stopTrimmerThread(true) posts a Failure carrying StoppedTrimmerTaskException.
     */
    sealed class TrimmerResult {
        data class Success(
            val videoRecordRanges: List<VideoRecordRange>,
            val trackData: TrackData?
        ) : TrimmerResult()

        object Progress : TrimmerResult()

        data class Failure(val reason: Exception? = null) : TrimmerResult()

        object RANGE_ERROR : TrimmerResult()

        object ERROR : TrimmerResult()
    }

    /**
     * posToSeek is passed as the seek position whenever the player receives these ranges; -1 is
     * the default when no particular position is requested.
     */
    data class VideoData(
        val ranges: List<VideoRecordRange>,
        val transitions: List<TransitionData>,
        val posToSeek: Long = -1
    )

    /**
     * changedVideoDurationMs holds the trimmed length of the single range in Trimmer state and -1
     * in every other state.
     */
    data class DurationResult(
        val durationList: List<Long>,
        val changedVideoDurationMs: Long
    )

    /**
     * Limits taken from the editor configuration. validateTrimmerDuration checks the total against
     * them, and the trimmer uses them for its thumb length and for clamping the selectable range.
     */
    val trimRule = TrimRule(
        editorConfig.maxTotalVideoDurationMs,
        editorConfig.minTotalVideoDurationMs,
        editorConfig.trimmerMinSourceVideoDurationMs
    )

    /**
     * Baseline for hasChanges, made of element copies taken at setup. It stays empty for a
     * restored session, so hasChanges then reports a change whenever any range exists.
     */
    private var initialVideoList: List<VideoRecordRange> = emptyList()

    /**
     * Non-null only while an HQ re-encode runs; stopTrimmerThread interrupts and drops it.
     */
    private var trimmerThread: TrimmerThread? = null
    private var videoPlayer: VideoPlayer? = null

    /**
     * Becomes true at the end of setup; isInitialState returns its negation so callers can tell
     * whether setup already ran.
     */
    private var isReady = false

    // Video ranges to trim
    // This field stores a copy of active video range which is used directly by trimmer view
    // and user actions set/change data in it
    private var tempVideoRecordRange: VideoRecordRange? = null

    // Temp models which hooked in combination with `activeVideoRecordRange` for setup session properly
    private var activeTransitionData: TransitionData? = null
    /**
     * Copy of the timeline range being trimmed, kept as it was when the trimmer opened.
     * discardSingleTrimmerChanges and resetCurrentTrimRange restore its bounds,
     * applySingleTrimmerRangeChanges writes the edited bounds into it and puts it back into the
     * list, and leaving the trimmer sets it to null.
     */
    var activeVideoRecordRange: VideoRecordRange? = null
        private set
    /**
     * Playhead offset inside the trimmed clip at the moment the trimmer opened, used as
     * State.Preview.offsetMs when changes are discarded.
     */
    private var activeVideoRangeOffsetPos = 0L

    // Timeline thumbnails stuff
    private var timelineThumbsScale: Double = 1.0

    /**
     * Set by setTimelineThumbParams; until then, timeline thumbnail requests are skipped.
     */
    private var timelineThumbsConfig: ThumbRequestParams.ThumbsConfig? = null
    /**
     * Created lazily by createTimelineThumbCollector, then shut down and nulled by
     * stopTimelineVideoThumbsThread, so the next request starts a fresh collector thread.
     */
    private var timelineThumbsCollectorHandler: ThumbCollectorHandler? = null
    /**
     * Metadata from the timeline collector, wrapped in Event for one-shot consumption.
     */
    private val _timelineThumbParams = MutableLiveData<Event<ThumbCollectorThread.ResultVideoThumbsMeta>>()
    /**
     * A replay of one with DROP_OLDEST lets tryEmit from the consumer succeed without suspending,
     * and a newly attached collector still receives the latest bitmaps.
     */
    private val timelineThumbsData = MutableSharedFlow<Map<ParcelUuid, List<Bitmap>>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Single video trim thumbnails stuff
    private var trimmerThumbsConfig: ThumbRequestParams.ThumbsConfig? = null
    /**
     * Lives only while the trimmer is open; setState stops it when returning to Preview.
     */
    private var trimmerThumbsCollectorHandler: ThumbCollectorHandler? = null
    /**
     * Parameters for TrimmerView, produced when the trimmer collector reports its metadata.
     */
    private val _trimmerParamsData = MutableLiveData<Event<TrimmerParams>>()
    private val singleTrimmerThumbsData = MutableSharedFlow<List<Bitmap>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Positions and duration corrections stuff
    private var lastStatePosition = 0L
    /**
     * Index of the range under the playhead, recomputed from each position callback through
     * durationHelper. thumbSelectVideo and swapVideo set it directly, and addVideoRecordRanges
     * inserts new ranges right after it.
     */
    private var currentWindow = 0
    /**
     * Visible timeline width in ms. A selected range stays selected while any part of it lies
     * within half this width of the playhead.
     */
    private var timelineDurationMs = editorConfig.trimmerTimelineOneScreenDurationMs

    // Settings for audio playback
    private var audioTrackDataDurationMs = -1L
    /**
     * Background track set by configureAudioPlayer and returned in TrimmerResult.Success.
     */
    private var audioTrackData: TrackData? = null
    /**
     * Each new save cancels the previous job, so rapid edits leave only the last launched write
     * running.
     */
    private var serializeVideosJob: Job? = null

    // LiveData stuff
    private val _timelineVideoData: MutableLiveData<VideoData>
    /**
     * Two shortened clips around the transition being edited. The timeline mediator forwards them
     * to the player without changing its own value.
     */
    private val _transitionsVideoData = MutableLiveData<VideoData>()
    /**
     * Working copy for the reorder screen; swapVideo edits it and applyRangesOrder commits it to
     * the timeline.
     */
    private val _thumbsVideoData = MutableLiveData<VideoData>()
    /**
     * Publishes _timelineVideoData changes, while also forwarding the transitions and reorder
     * lists to the player.
     */
    val timelineVideoData: MediatorLiveData<VideoData>
    private val _timelineSelectedRangeData = MutableLiveData<VideoRecordRange?>(null)
    val playerPositionData = MutableLiveData<Long>()
    val stateData = MutableLiveData<State>(State.Preview())
    val durationResultData = MutableLiveData<DurationResult>()
    val playState = MutableLiveData(PlayState.PAUSED)
    /**
     * True while the playhead lies inside the selected range, as computed by
     * checkSelectedRangeRelativePosition.
     */
    private val isSplitAvailable = MutableLiveData(true)
    val trimmerActions: MediatorLiveData<List<CheckableData<TrimmerAction>>>
    /**
     * Runs on the main looper with the player position in arg1. The order of steps matters. The
     * window is updated first because resolveAudioPlayback reads the current range through
     * currentWindow. playerPositionData is written only afterwards, because resolveAudioPlayback
     * compares against the previous value to detect a backwards jump. Example in the trimmer:
     * playFromMs 4000 and a player position of 1500 publish 5500.
     */
    private val videoPositionHandler = Handler(Looper.getMainLooper()) {
        val playerPositionMs = it.arg1.toLong()
        val newVideoPosition = if (isTrimOpen()) {
            // tempVideoRecordRange.playFromMs is object offset in whole and playerPositionData stores actual
            // absolute position in full player
            // here active range means that offset is stored in tempVideoRecordRange.playFromMs.
            // We need only relative part from inside recorded range. it is equal to absolute
            // position - tempVideoRecordRange.playFromMs because full player returns absolute
            // positions but actual data changes happen in tempVideoRecordRange that
            // cases player and real video time mismatch. Due to this offset we need to normalize value.
            playerPositionMs + (tempVideoRecordRange?.playFromMs?.toInt() ?: 0)
        } else {
            playerPositionMs
        }

        if (isPreviewOpen()) {
            // keep selected ui element in sync with video if exist
            checkSelectedRangeRelativePosition(playerPositionMs)
        }

        // Takes the raw player position, while audio and thumbnails below take the shifted one.
        setupWindowFromCurrentPosition(playerPositionMs)
        resolveAudioPlayback(newVideoPosition)
        playerPositionData.value = newVideoPosition

        if (isTrimOpen()) {
            loadTrimmerThumbnails(newVideoPosition)
        } else {
            loadTimelineThumbnails(newVideoPosition)
        }
        // Returning true marks the message as handled.
        true
    }
    private val videoPlayerCallback = object : VideoPlayer.Callback {
        override fun onVideoPositionChanged(positionMs: Int) {
            // Pending position messages are dropped before the new one is queued, so a busy main
            // thread processes only the latest position.
            videoPositionHandler.removeCallbacksAndMessages(null)
            videoPositionHandler.sendMessage(
                Message.obtain(videoPositionHandler, 0, positionMs, 0)
            )
        }

        override fun onVideoPlaybackError(error: PlaybackError) {
            Log.e(TAG, "Playback error: $error")
            // postValue lets the error be published whatever thread the player calls back on.
            _playbackError.postValue(Event(error))
        }
    }
    private val _playbackError = MutableLiveData<Event<PlaybackError>>()
    private val _actionsError = MutableLiveData<Event<ActionError>>()
    val resultData = MutableLiveData<Event<TrimmerResult>>()
    private val _rotation = MutableLiveData<Rotation>()
    val rotation: LiveData<Rotation> = _rotation
    /**
     * getInitialAspectSettings runs during construction, so sessionProvider is consulted before
     * setup.
     */
    private val _aspectSettingsData = MutableLiveData(getInitialAspectSettings())
    val aspectSettingsData: LiveData<List<CheckableData<AspectSettings>>> = _aspectSettingsData
    /**
     * Resizes the player whenever the checked aspect changes. It is registered with observeForever
     * in init and removed in onCleared, since no lifecycle owner ends it.
     */
    private val aspectSettingsInternalObserver = Observer<List<CheckableData<AspectSettings>>> {
        val selected = it.firstOrNull { item -> item.checked }?.data
        if (selected != null) {
            val resolution = mediaResolutionProvider.provideOptimalTrimmerVideoSize()
            val size = mediaSizeResolver.resolveSize(resolution, selected.aspectRatio)
            videoPlayer?.setVideoSize(size)
        }
    }

    /**
     * Starts with the empty transition first and checked, followed by the transitions available
     * for this context.
     */
    private val _checkableTransitions = MutableLiveData(getInitialCheckableTransitions())
    val checkableVideoThumbs: MediatorLiveData<List<CheckableData<VideoRecordRange>>>

    /**
     * Read from the current session on each access, so it reflects the last applySelectedAspect.
     */
    private val selectedAspect: AspectSettings
        get() = sessionProvider.getCurrentSession().aspect.value

    val timelineThumbParams: LiveData<Event<ThumbCollectorThread.ResultVideoThumbsMeta>>
        get() = _timelineThumbParams

    val timelineThumbBitmapData: SharedFlow<Map<ParcelUuid, List<Bitmap>>>
        get() = timelineThumbsData.asSharedFlow()

    val trimmerParamsData: LiveData<Event<TrimmerParams>>
        get() = _trimmerParamsData

    val singleTrimmerThumbBitmapData: SharedFlow<List<Bitmap>>
        get() = singleTrimmerThumbsData.asSharedFlow()

    fun isDraftsMode() = sessionProvider.getCurrentSession().isDraftsMode
        .value

    /**
     * Timeline collector callbacks, which publish metadata and bitmaps for the timeline view.
     */
    private val timelineThumbsCollectorConsumer = object : VideoThumbsMessageConsumer {
        override fun handleVideoThumbsMeta(result: ThumbCollectorThread.ResultVideoThumbsMeta) {
            _timelineThumbParams.value = Event(result)
            // force redraw the ui to have on time updates when sub thumbs not received
            playerPositionData.value = playerPositionData.value
        }

        override fun handleThumbnails(data: Map<ParcelUuid, List<Bitmap>>) {
            timelineThumbsData.tryEmit(data)
        }
    }
    /**
     * On each metadata result, the trimmer selection is clamped to the maximum duration from its
     * start, pushed into the player through prepareVideoRangeForTrimmerView, and then sent to
     * TrimmerView together with the collector's figures. For example, a temp range of 2000..30000
     * with a 15000 ms maximum becomes 2000..17000; with no temp range, the selection runs from 0
     * to the maximum.
     */
    private val trimmerThumbsCollectorConsumer = object : VideoThumbsMessageConsumer {
        override fun handleVideoThumbsMeta(result: ThumbCollectorThread.ResultVideoThumbsMeta) {
            // range.playFromMs is offset in object timeline but player returns real time.
            // convert offset in object timeline to real time by range.playFromMs
            val videoRange = tempVideoRecordRange?.let { range ->
                Range(
                    range.playFromMs,
                    min(range.playToMs, range.playFromMs + trimRule.maxVideoDurationMs)
                )
            } ?: Range(0L, trimRule.maxVideoDurationMs)
            prepareVideoRangeForTrimmerView(videoRange)

            _trimmerParamsData.value = Event(
                TrimmerParams(
                    fullVideoDurationUs = result.totalDurationMicroSec,
                    thumbDurationUs = TimeUnit.MILLISECONDS.toMicros(trimRule.minItemDurationMs),
                    thumbCount = result.totalThumbsCount,
                    maxAvailableDurationUs = calculateAvailableDurationForTrimmer(),
                    selectedRange = videoRange,
                    durationPerPixelUs = result.durationScreenScaleMicroSec,
                    videoUri = activeVideoRecordRange?.sourceUri ?: Uri.EMPTY,
                    lastThumbRemainderPart = result.videoRangesThumbsMeta.first()
                        .lastThumbRemainderPart
                )
            )
        }

        override fun handleThumbnails(data: Map<ParcelUuid, List<Bitmap>>) {
            // Only the first video's bitmaps are used, since the trimmer collector is given the
            // single temp range whenever one exists.
            singleTrimmerThumbsData.tryEmit(data.entries.firstOrNull()?.value ?: emptyList())
        }
    }

    val timelineSelectedRangeData: LiveData<VideoRecordRange?> get() = _timelineSelectedRangeData
    val playbackError: LiveData<Event<PlaybackError>> get() = _playbackError
    val actionsError: LiveData<Event<ActionError>> get() = _actionsError
    fun isSingleVideoMode() = singleVideoMode
    val checkableTransitions: LiveData<List<CheckableData<TransitionEffectProvider<IEffectDrawable>>>> get() = _checkableTransitions

    /**
     * Applies a VideoData only once the player is prepared. durationHelper gets the ranges before
     * createTransitionEffects runs, because the effect positions are computed from
     * durationHelper's window durations.
     */
    private fun playVideoWithTransitions(videoData: VideoData) {
        videoPlayer?.run {
            if (isPrepared) {
                setVideoRanges(videoData.ranges, videoData.posToSeek.toInt())
                durationHelper.setVideoRanges(videoData.ranges)
                if (editorConfig.supportsTransitions) {
                    setEffects(createTransitionEffects(videoData.ranges, videoData.transitions))
                }
            }
        }
    }

    /**
     * The mediators are declared without sources, so they are wired here. trimmerActions starts
     * fully enabled and is disabled once the selection becomes null.
     */
    init {
        _timelineVideoData = MutableLiveData(VideoData(emptyList(), emptyList(), 0))

        checkableVideoThumbs = MediatorLiveData()
        // A thumb is checked when its index equals currentWindow at the time the list arrives.
        checkableVideoThumbs.addSource(_thumbsVideoData) { videoData ->
            val videos = videoData.ranges.mapIndexed { index, data ->
                CheckableData(data, index == currentWindow)
            }
            checkableVideoThumbs.value = videos
        }

        // Here only the timeline source sets this mediator's value. The transitions and reorder
        // sources only retarget the player, so the timeline keeps showing the full list while the
        // player plays a subset.
        timelineVideoData = MediatorLiveData<VideoData>().also { mediatorLiveData ->
            mediatorLiveData.addSource(_timelineVideoData) { videoData ->
                durationHelper.setVideoRanges(videoData.ranges)
                playVideoWithTransitions(videoData)
                mediatorLiveData.value = videoData
            }
            mediatorLiveData.addSource(_transitionsVideoData) { videoData ->
                playVideoWithTransitions(videoData)
            }
            mediatorLiveData.addSource(_thumbsVideoData) { videoData ->
                playVideoWithTransitions(videoData)
            }
        }

        // Clearing the selection disables every action. A non-null selection alone changes nothing
        // here, and split availability updates re-derive the checked flags through
        // toggleActionButtons.
        trimmerActions = MediatorLiveData<List<CheckableData<TrimmerAction>>>().also { actions ->
            actions.addSource(_timelineSelectedRangeData.distinctUntilChanged()) {
                if (it == null) {
                    actions.value = getActionList(false)
                }
            }
            actions.addSource(isSplitAvailable) { splitEnabled ->
                val value = actions.value
                actions.value = value?.let {
                    toggleActionButtons(it, splitEnabled)
                }
            }
        }
        aspectSettingsData.observeForever(aspectSettingsInternalObserver)
        trimmerActions.value = getActionList(true)
    }

    /**
     * True while there are fewer ranges than maxMediaSources; for example, 9 ranges with a limit
     * of 10 still allow adding.
     */
    val availableToAddNewSourcesData: LiveData<Boolean> = Transformations.map(timelineVideoData) {
        it.ranges.size < editorConfig.maxMediaSources
    }

    /**
     * Clears the selection once the selected range is further than half the visible timeline from
     * the playhead; otherwise it records whether the playhead is inside the range. With
     * timelineDurationMs 10000 and a selection spanning 12000..15000, position 6000 clears it
     * (12000 > 11000). Position 8000 keeps it but marks split unavailable, because 8000 lies
     * outside the range.
     */
    private fun checkSelectedRangeRelativePosition(newVideoPosition: Long) {
        val selectedRange = _timelineSelectedRangeData.value ?: return
        val timelineVideos = getCurrentVideoRecordRanges()
        // calculate total pos before selected range
        val videosBeforeRange = timelineVideos.takeWhile {
            it.mediaId != selectedRange.mediaId
        }

        // The start is the summed playback duration of all ranges before the selected one, in
        // timeline order.
        val startPos = videosBeforeRange.sumOf { it.providePlaybackDurationMs() }
        val endPos = startPos + selectedRange.providePlaybackDurationMs()

        if (!(startPos <= newVideoPosition + timelineDurationMs / 2 && endPos >= newVideoPosition - timelineDurationMs / 2)) {
            // clear selection when range is out of view
            _timelineSelectedRangeData.value = null
            return
        }

        isSplitAvailable.value = newVideoPosition in startPos..endPos
    }

    fun setTimelineDuration(durationMs: Long) {
        this.timelineDurationMs = durationMs
    }

    /**
     * Re-seeks the audio track only when the playhead moves into window 0 from another window, for
     * example when playback wraps around.
     */
    private fun setupWindowFromCurrentPosition(newVideoPosition: Long) {
        val prevWindow = currentWindow

        currentWindow = durationHelper.getTimeBundleFromTotalPosition(newVideoPosition.toInt()).window
        if (prevWindow != currentWindow && currentWindow == 0) {
            val audioSeekPos = calculateAudioTrackStartPositionMs(newVideoPosition)

            audioPlayer.seekTo(audioSeekPos)
        }
    }

    /**
     * Audio plays only while the user has not paused and the current range is of CAMERA type. A
     * backwards jump restarts it at the recalculated position in the trimmer or with a single
     * range. Otherwise it starts only if not already playing, so forward progress does not re-seek
     * it. In every other case, audio that is playing is paused.
     */
    private fun resolveAudioPlayback(newVideoPosition: Long) {
        val prevVideoPosition = playerPositionData.value ?: 0L
        val isCurPositionLessThanPrevious = newVideoPosition < prevVideoPosition

        val isCurPausedByUser = playState.value == PlayState.PAUSED
        if (!isCurPausedByUser && shouldPlayAudioTrack()) {
            val newAudioPlayerPositionMs = calculateAudioTrackStartPositionMs(newVideoPosition)

            when {
                isTrimOpen() && isCurPositionLessThanPrevious -> {
                    audioPlayer.play(true, newAudioPlayerPositionMs)
                }

                getCurrentVideoRecordRanges().size == 1 && isCurPositionLessThanPrevious -> {
                    audioPlayer.play(true, newAudioPlayerPositionMs)
                }

                !audioPlayer.isPlaying -> {
                    audioPlayer.play(true, newAudioPlayerPositionMs)
                }
            }
        } else if (audioPlayer.isPlaying) {
            audioPlayer.pause()
        }
    }

    fun isPreviewOpen() = stateData.value is State.Preview
    fun isAspectsOpen() = stateData.value is State.Aspects
    fun isThumbsOpen() = stateData.value is State.Thumbs
    fun isTrimOpen() = stateData.value is State.Trimmer
    fun isTransitionsOpen() = stateData.value is State.Transitions
    fun isPlaying() = playState.value == PlayState.PLAYING

    fun onCreate(hostFragment: WeakReference<Fragment>) {
        //use if fragment should receive results
        mediaContentProvider.init(hostFragment)
    }

    fun onStart() {
        // resume playback when returning to the transitions screen
        if (isTransitionsOpen()) {
            playVideo()
        }
    }

    private fun getActionList(isEnabled: Boolean) = trimmerActionsProvider.provide().map {
        CheckableData(it, isEnabled)
    }

    /**
     * DELETE is checked only when more than one range is on the timeline, SPLIT follows
     * isSplitEnabled, and every other action stays checked.
     */
    private fun toggleActionButtons(
        actions: List<CheckableData<TrimmerAction>>,
        isSplitEnabled: Boolean
    ): List<CheckableData<TrimmerAction>> = actions.map {
        when (it.data) {
            TrimmerAction.DELETE -> it.copy(checked = (_timelineVideoData.value?.ranges?.size ?: 0) > 1)
            TrimmerAction.SPLIT -> it.copy(checked = isSplitEnabled)
            else -> it.copy(checked = true)
        }
    }

    /**
     * Must run before editing. It publishes the ranges with transitions restored from the session
     * and selects the first range. It then saves fresh input immediately, picks the aspect and
     * pushes it to the session, publishes durations, and finally marks the model ready.
     */
    fun setup(
        videoRanges: List<VideoRecordRange>,
        sessionWasRestored: Boolean,
    ) {
        initialVideoList =
            if (sessionWasRestored) emptyList() else videoRanges.map { vr -> vr.copy() }

        _timelineVideoData.value = VideoData(videoRanges, restoreTransitions(videoRanges))
        _timelineSelectedRangeData.value = videoRanges.firstOrNull()

        if (!sessionWasRestored) {
            // serialize right now, it is unecessary during session restore
            serializeVideoRanges()
        }

        // A restored session keeps its stored aspect; fresh input starts from the provider's
        // default.
        selectAspectSettings(
            if (sessionWasRestored) {
                selectedAspect
            } else {
                aspectsProvider.provide().default
            }
        )

        updateSelectedAspect()

        notifyDurationSum()

        isReady = true
    }

    /**
     * Takes a player sized for the selected aspect. When it is prepared, durationHelper gets the
     * ranges before the transition effects are built, because their positions come from it. Music
     * effects are then cleared, the player seeks to the last observed position, the background
     * track is configured and the screen returns to Preview. Otherwise only PlaybackError.Init is
     * published.
     */
    fun prepare(surfaceHolder: SurfaceHolder, trackData: TrackData?) {
        videoPlayer = videoPlayerProvider.getInstance(renderSize).also { player ->
            if (player.isPrepared) {
                durationHelper.setVideoRanges(getCurrentVideoRecordRanges())

                player.setSurfaceHolder(surfaceHolder)
                player.setCallback(videoPlayerCallback)

                player.setVideoRanges(getCurrentVideoRecordRanges())
                // we MUST RESTORE TRANSITIONS as effects if they exists to have accurate preview on surface creation
                player.setEffects(
                    createTransitionEffects(
                        videoRanges = getCurrentVideoRecordRanges(),
                        transitions = getCurrentTransitions()
                    )
                )
                player.setMusicEffects(emptyList())

                player.setVolume(1f)

                player.seekTo(playerPositionData.value?.toInt() ?: 0)

                configureAudioPlayer(trackData)
                setState(State.Preview())
            } else {
                _playbackError.value = Event(PlaybackError.Init)
            }
        }
    }

    fun isInitialState() = !isReady

    /**
     * Free slots are the configured maximum minus the current range count; for example, a limit of
     * 10 with 3 ranges asks for at most 7 items. Only the media types enabled in the config are
     * offered.
     */
    fun requestMediaContent(context: Context): ContentFeatureProvider.Result<List<Uri>> {
        // step 1 - check that user doesn't exceed mediaCount with slideshow
        val vacantSlides: Int = editorConfig.maxMediaSources - (timelineVideoData.value?.ranges?.size ?: 0)

        // step 2 - get open gallery mode & create args
        val openGalleryMode = OpenGalleryMode.ADD_TO_TRIMMER

        // step 3 - fill available mediaTypes for requesting MediaData
        val mediaTypes = ArrayList<MediaType>()

        if (editorConfig.gallerySupportsVideo) {
            mediaTypes.add(MediaType.Video)
        }

        if (editorConfig.gallerySupportsImage) {
            mediaTypes.add(MediaType.Image)
        }

        // step 4 - request media content
        val args = ProvideMediaContentContract.createBundle(
            openGalleryMode = openGalleryMode,
            supportedMediaTypes = mediaTypes,
            vacantSlides = vacantSlides,
            availableVideoFormats = SupportedMediaResourceType.VIDEO.supportedFormats
        )
        return mediaContentProvider.requestContent(
            context = context,
            args = args
        )
    }

    fun handleMediaData(hostFragment: WeakReference<Fragment>, intent: Intent, block: (List<Uri>) -> Unit) {
        mediaContentProvider.handleResult(
            hostFragment = hostFragment,
            data = intent,
            result = { selectedMediaItems: List<Uri> ->
                block.invoke(selectedMediaItems)
            }
        )
    }

    /**
     * Compares the current ranges with the setup baseline by list equality.
     */
    fun hasChanges() = getCurrentVideoRecordRanges() != initialVideoList

    /**
     * Requires an active range; otherwise checkNotNull throws IllegalStateException. The temp
     * range is reset to the saved bounds and re-attached to the player, then Preview is entered
     * with the offset recorded when the trimmer opened.
     */
    fun discardSingleTrimmerChanges() {
        checkNotNull(activeVideoRecordRange) { "Video record range must exist!" }
        val range = activeVideoRecordRange!!.run { Range(playFromMs, playToMs) }
        updateTrimVideoRange(range, range.lower, !isPlaying(), false)
        setState(State.Preview(activeVideoRangeOffsetPos))
    }

    /**
     * Puts the trimmer back on the active range's saved bounds, paused at their start.
     */
    fun resetCurrentTrimRange() {
        val range = activeVideoRecordRange?.run { Range(playFromMs, playToMs) } ?: return
        updateTrimVideoRange(range, range.lower, true)
    }

    /**
     * Moves the trimmer selection. The temp range takes the new bounds, the player gets the single
     * range again unless the change is still in progress, and it seeks to pos relative to the new
     * start. For example, a new range of 4000..9000 with pos 5500 seeks the player to 1500.
     * Thumbnails are requested with the unshifted pos, and durations are republished.
     */
    fun updateTrimVideoRange(
        range: Range<Long>,
        pos: Long,
        stopPlayback: Boolean,
        // we don't need to change internal trimmer state when we change it position or
        // change it by user from outside like timeline's playhead changes trimmer position.
        isChangingInProgress: Boolean = false
    ) {
        tempVideoRecordRange = tempVideoRecordRange?.copy(
            // tempVideoRecordRange.playFromMs is object offset in whole. below converted range
            // will be assigned to tempVideoRecordRange.playFromMs and will define new object
            // offset in timeline
            playFromMs = range.lower,
            playToMs = range.upper
        )

        // range.lower && range.upper are object coordinates in timeline
        // while player always returns real time positions that contains accumulated duration of all
        // previous objects. eg object1(duration 2000) + object2(duration 3000) + object3(duration 4000)
        // if 'potential object 3' offset will be set to 6000, it will actually seek inside 1st object
        // at real time position 6000 while objects 1 and 2 add 5000 to it.
        // this seek expected to move playhead to 6000 position but actually move it to 11000 position
        // due to only 1st object used in player.
        // find correspond real positions inside real cropped 1st object by using tempVideoRecordRange.lower(playFromMs now)
        // and set that as new expected player position in trimmer view mode
        val posNorm = pos.toInt() - (tempVideoRecordRange?.playFromMs?.toInt() ?: 0)

        if (!isChangingInProgress) {
            // as soon as recorded video range was changed we need to attach it to player,
            // which was prepared by timeline's, for future playing
            tempVideoRecordRange?.let {
                videoPlayer?.setVideoRanges(listOf(it), posNorm)
            }
        }

        videoPlayer?.seekTo(posNorm)
        if (stopPlayback) {
            pauseVideo()
        }

        loadTrimmerThumbnails(pos)

        notifyDurationSum()
    }

    // timeline video ranges are always the most relevant and suitable for using as primary source
    internal fun getCurrentVideoRecordRanges() = _timelineVideoData.value?.ranges ?: emptyList()

    internal fun getCurrentTransitions() = _timelineVideoData.value?.transitions ?: emptyList()

    /**
     * New ranges go right after currentWindow, and the player seeks 1 ms past the start of the
     * first inserted one. With A (3000 ms), B (2000 ms) and C on the timeline, currentWindow 1 and
     * one new range N, the list becomes A, B, N, C and the seek is 3000 + 2000 + 1 = 5001.
     * Existing transitions keep their effects through calculateTransitions, and the new range
     * becomes the selection.
     */
    internal fun addVideoRecordRanges(newVideoRecordRanges: List<VideoRecordRange>) {
        val allTimelineVideoRanges = getCurrentVideoRecordRanges()
            .toMutableList()
            .apply {
                addAll(currentWindow + 1, newVideoRecordRanges)
            }
            .toList()

        val firstNewRange = newVideoRecordRanges.firstOrNull()

        val startRangePosToSeek = firstNewRange?.let {
            // find total duration of all source videos besides selected new source
            // length of this duration is just the full position right before inserted source video
            allTimelineVideoRanges.takeWhile { range ->
                range.mediaId != it.mediaId
            }.fold(0L) { acc, range ->
                acc + range.providePlaybackDurationMs()
            } + 1 // 1 ms for safety insurance that position will be in inserted range
        } ?: -1

        _timelineVideoData.value = VideoData(
            ranges = allTimelineVideoRanges,
            transitions = calculateTransitions(allTimelineVideoRanges),
            posToSeek = startRangePosToSeek
        )

        _timelineSelectedRangeData.value = firstNewRange

        notifyDurationSum()
        serializeVideoRanges()
        updateSelectedAspect()
    }

    /**
     * Aspect picking is offered only when more than one aspect exists.
     */
    fun shouldShowAspects(): Boolean = (aspectSettingsData.value?.size ?: 0) > 1

    fun showAspects() {
        setState(State.Aspects)
    }

    fun showPreview() {
        setState(State.Preview())
    }

    fun showTransitions(selectedTransition: TransitionData) {
        setState(State.Transitions(selectedTransition))
    }

    /**
     * Expects at least one checked aspect; otherwise first throws NoSuchElementException.
     */
    fun applySelectedAspect() {
        val checkedAspect = (aspectSettingsData.value ?: emptyList()).first { it.checked }.data

        sessionProvider.setAspectSettings(checkedAspect)
    }

    /**
     * Re-checks the aspect stored in the session, dropping any unapplied choice made on the
     * aspects screen.
     */
    fun restorePreviousAspect() {
        val currentAspect = selectedAspect

        selectAspectSettings(currentAspect)
    }

    /**
     * Copies the chosen effect into the timeline transition with the same left range. It then
     * republishes the full timeline, seeking to the position durationHelper reports for the window
     * after the left clip minus 500 ms, so the result plays from just before that boundary.
     */
    fun applySelectedTransition() {
        val selectedTransition = activeTransitionData ?: return
        val allRanges = getCurrentVideoRecordRanges()

        val updatedTransitions = getCurrentTransitions().map { transitionData ->
            if (transitionData.leftRangeId == selectedTransition.leftRangeId) {
                transitionData.copy(
                    effectProvider = selectedTransition.effectProvider
                )
            } else {
                transitionData
            }
        }

        val leftSourceDataIndex = allRanges.indexOfFirst { videoRange ->
            videoRange.mediaId == selectedTransition.leftRangeId
        }

        val leftSourcePosToSeek =
            durationHelper.calculateDurationTillWindow(leftSourceDataIndex + 1) - TRANSITION_OFFSET / 2

        _timelineVideoData.value = VideoData(
            ranges = allRanges,
            transitions = updatedTransitions,
            posToSeek = leftSourcePosToSeek
        )

        serializeVideoRanges()
    }

    fun showThumbs(range: VideoRecordRange) {
        setState(State.Thumbs(range))
    }

    fun hideThumbs() {
        setState(State.Preview())
    }

    /**
     * Commits the reorder screen. The checked thumb becomes the selection and the player seeks to
     * its start. The reordered ranges then replace the timeline, with transitions recomputed by
     * left range id, so each chosen effect follows its left clip to the new position.
     */
    fun applyRangesOrder() {
        _timelineSelectedRangeData.value = checkableVideoThumbs.value?.firstOrNull { it.checked }?.data

        if (_timelineSelectedRangeData.value != null) {
            seekToStartOfCheckedThumb()
        }

        _thumbsVideoData.value?.let { thumbsVideoData ->
            val newVideoRanges = thumbsVideoData.ranges
            val newTransitions = calculateTransitions(newVideoRanges)
            _timelineVideoData.value = VideoData(
                ranges = newVideoRanges,
                transitions = newTransitions
            )
            serializeVideoRanges()
            updateSelectedAspect()
            updateTimelineThumbCollectorVideoParams()
        }
    }

    /**
     * Discards the reorder by republishing the unchanged timeline, which also hands the full list
     * back to the player. It seeks to the start of the checked range, or uses -1 when nothing is
     * checked.
     */
    fun restorePreviousRangesOrder() {
        _timelineSelectedRangeData.value = checkableVideoThumbs.value?.firstOrNull { it.checked }?.data

        _timelineVideoData.value = VideoData(
            ranges = _timelineVideoData.value?.ranges ?: emptyList(),
            transitions = _timelineVideoData.value?.transitions ?: emptyList(),
            posToSeek = _timelineSelectedRangeData.value?.let { getStartRangeSeekPositionMs(it) }
                ?: -1
        )
    }

    /**
     * Returns whether the checked thumb changed; the player seeks to the start of the checked
     * thumb either way.
     */
    fun thumbSelectVideo(index: Int): Boolean {
        currentWindow = index

        val currentVideos = checkableVideoThumbs.value ?: emptyList()
        val selectedVideoPosition = currentVideos.indexOfFirst { it.checked }

        val isPositionChanged = index != selectedVideoPosition

        if (isPositionChanged) {
            val updatedVideos = currentVideos.mapIndexed { itemIndex, item ->
                item.copy(checked = itemIndex == index)
            }

            checkableVideoThumbs.value = updatedVideos
        }

        seekToStartOfCheckedThumb()

        return isPositionChanged
    }

    /**
     * Exchanges the two positions rather than moving an item, and the reorder preview carries no
     * transitions.
     */
    fun swapVideo(oldIndex: Int, newIndex: Int) {
        val videoRecordRanges = _thumbsVideoData.value?.ranges?.toMutableList() ?: mutableListOf()
        currentWindow = newIndex

        Collections.swap(videoRecordRanges, newIndex, oldIndex)

        _thumbsVideoData.value = VideoData(videoRecordRanges, emptyList())

        seekToStartOfCheckedThumb()
    }

    /**
     * Session transitions are matched to neighbouring pairs by index, and to effects by class
     * simple name; an unknown or missing name falls back to the empty transition. A transition is
     * available only when both clips play longer than 500 ms, so a 400 ms clip disables both
     * transitions that touch it.
     */
    private fun restoreTransitions(videoRanges: List<VideoRecordRange>): List<TransitionData> {
        if (!editorConfig.supportsTransitions) {
            return emptyList()
        }

        val availableTransitions = VideoEffectsHelper.takeAvailableTransitionEffects(context)
        val sessionTransitions = sessionProvider.getCurrentSession().transitions.value

        return videoRanges.windowed(2).mapIndexed { index, rangesWindow ->
            val from = rangesWindow.first()
            val to = rangesWindow[1]

            val transitionClassName = sessionTransitions.getOrNull(index) ?: ""

            val isAvailable = (
                from.providePlaybackDurationMs() > TimeUnit.SECONDS.toMillis(1) / 2 &&
                    to.providePlaybackDurationMs() > TimeUnit.SECONDS.toMillis(1) / 2
                )

            val effectProvider = availableTransitions.firstOrNull { it.provide().javaClass.simpleName == transitionClassName }
                ?: EmptyTransitionEffectProvider()

            TransitionData(
                leftRangeId = from.mediaId,
                rightRangeId = to.mediaId,
                isAvailable = isAvailable,
                effectProvider = effectProvider,
            )
        }
    }

    /**
     * Rebuilds one transition per neighbouring pair, reusing the effect that the current timeline
     * attached to the same left range id; new pairs get the empty transition. Three ranges give
     * two transitions, and a single range gives none.
     */
    private fun calculateTransitions(videoRanges: List<VideoRecordRange>): List<TransitionData> {
        if (!editorConfig.supportsTransitions) {
            return emptyList()
        }

        val oldTransitions = _timelineVideoData.value?.transitions ?: emptyList()

        return videoRanges.windowed(2) { rangesWindow ->
            val from = rangesWindow.first()
            val to = rangesWindow[1]

            val previouslyApplied = oldTransitions.firstOrNull { it.leftRangeId == from.mediaId }

            val isAvailable = (
                from.providePlaybackDurationMs() > TimeUnit.SECONDS.toMillis(1) / 2 &&
                    to.providePlaybackDurationMs() > TimeUnit.SECONDS.toMillis(1) / 2
                )

            TransitionData(
                leftRangeId = from.mediaId,
                rightRangeId = to.mediaId,
                isAvailable = isAvailable,
                effectProvider = previouslyApplied?.effectProvider ?: EmptyTransitionEffectProvider()
            )
        }
    }

    /**
     * Clicking the selected range again clears the selection. The position check then runs, so
     * split availability or deselection updates at once.
     */
    fun onVideoRangeClicked(range: VideoRecordRange?) {
        // select or clear selection if user clicks on the same range
        _timelineSelectedRangeData.value = if (range?.mediaId == _timelineSelectedRangeData.value?.mediaId) {
            null
        } else {
            range
        }

        // since _timelineSelectedRangeData changed playhead appears and immediately needs to be corrected
        checkSelectedRangeRelativePosition(playerPositionData.value ?: 0)

        pauseVideo()
    }

    /**
     * Replaces the range with the same mediaId. An unknown id leaves the list unchanged, but the
     * ranges are still saved and durations republished.
     */
    fun updateRange(range: VideoRecordRange) {
        val recordRanges = getCurrentVideoRecordRanges()

        val index = recordRanges.indexOfFirst { it.mediaId == range.mediaId }

        if (index > -1) {
            updateVideoRecordRange(index, range)
        }

        serializeVideoRanges()
        notifyDurationSum()
    }

    fun onTimelineActionStarted() {
        pauseVideo()

        makeOneShotVibration(editorConfig.trimmerActionVibrationDurationMs)
    }

    /**
     * Refuses to delete the last range. The player stays at the current position, and the
     * selection moves to the range now at the deleted index, or to the new last range: deleting
     * index 2 of three selects index 1.
     */
    private fun deleteVideo(deletionPos: Int) {
        val allVideoRanges = getCurrentVideoRecordRanges().toMutableList()

        if (allVideoRanges.size <= 1) {
            _actionsError.value = Event(ActionError.DELETE)
            return
        }

        val curPosition = playerPositionData.value ?: 0

        allVideoRanges.removeAt(deletionPos)

        _timelineVideoData.value = VideoData(allVideoRanges, calculateTransitions(allVideoRanges), posToSeek = curPosition.coerceAtLeast(0))

        _timelineSelectedRangeData.value = allVideoRanges[deletionPos.coerceAtMost(allVideoRanges.lastIndex)]

        updateTimelineThumbCollectorVideoParams()
        notifyDurationSum()
        serializeVideoRanges()
        updateSelectedAspect()
    }

    /**
     * Splits at the playhead only when both parts are at least trimmerMinSourceVideoDurationMs
     * long. Example with A (3000 ms) before B (playFromMs 1000, playToMs 6000), playhead 5000 and
     * a 1000 ms minimum: the split point is 2000 ms into B. The first part gets a new id and
     * covers 1000..3000; the second keeps B's id and runs from 3001 to 6000. Because the second
     * part keeps B's id, B's outgoing transition stays at its end. The player seeks to 5001 and
     * the second part is selected.
     */
    private fun splitVideo(splitPos: Int) {
        val allVideoRanges = getCurrentVideoRecordRanges().toMutableList()
        val splitRange = allVideoRanges[splitPos]

        val curPosition = playerPositionData.value ?: 0

        val totalPositionInsideRecordToSplit = curPosition - allVideoRanges.take(splitPos).toDurationList().sum()

        if (totalPositionInsideRecordToSplit >= editorConfig.trimmerMinSourceVideoDurationMs &&
            splitRange.providePlaybackDurationMs() - totalPositionInsideRecordToSplit >= editorConfig.trimmerMinSourceVideoDurationMs
        ) {
            val first = splitRange.copy(
                mediaId = ParcelUuid(UUID.randomUUID()),
                playToMs = splitRange.playFromMs + totalPositionInsideRecordToSplit,
            )

            val second = splitRange.copy(
                playFromMs = splitRange.playFromMs + totalPositionInsideRecordToSplit + 1,
            )

            allVideoRanges.removeAt(splitPos)
            allVideoRanges.addAll(splitPos, listOf(first, second))

            _timelineVideoData.value = VideoData(allVideoRanges, calculateTransitions(allVideoRanges), curPosition + 1)

            _timelineSelectedRangeData.value = allVideoRanges[splitPos + 1]

            pauseVideo()

            notifyDurationSum()
            serializeVideoRanges()
            updateSelectedAspect()
            updateTimelineThumbCollectorVideoParams()
        } else {
            _actionsError.value = Event(ActionError.SPLIT)
        }
    }

    fun clearSurfaceHolder(holder: SurfaceHolder) {
        videoPlayer?.clearSurfaceHolder(holder)
    }

    /**
     * Ends both thumbnail threads and any trimmer thread without posting a failure, releases the
     * audio player and returns the video player to its provider. prepare must run again before
     * playback.
     */
    fun releaseResources() {
        stopSingleTrimmerVideoThumbsThread()
        stopTimelineVideoThumbsThread()
        stopTrimmerThread(false)

        audioPlayer.release()

        videoPlayer?.let {
            videoPlayerProvider.releaseInstance(it)
        }
        videoPlayer = null
    }

    override fun onCleared() {
        super.onCleared()
        Log.d(TAG, "onCleared")

        // it is important to clear links
        aspectSettingsData.removeObserver(aspectSettingsInternalObserver)
    }

    /**
     * The config is stored even when the trimmer is closed, so switchToTrimmerInternal can use it
     * later; it is applied immediately only while trimming.
     */
    fun setTrimmerThumbParams(params: TrimmerView.ThumbParams) {
        val newConfig =
            ThumbRequestParams.ThumbsConfig(
                params.imageWidth, params.imageHeight, params.imagesCountPerScreen,
                editorConfig.maxTotalVideoDurationMs
            )

        trimmerThumbsConfig = newConfig
        if (isTrimOpen()) {
            updateTrimmerThumbCollectorVideoParams()
        }
    }

    /**
     * Images per screen are multiplied by the zoom scale. The collector is reconfigured only when
     * the config differs or no collector exists, so repeated identical params trigger no new
     * requests.
     */
    fun setTimelineThumbParams(params: TimelineVideoContainerView.ThumbParams) {
        val newConfig =
            ThumbRequestParams.ThumbsConfig(
                params.imageWidth, params.imageHeight, params.numImagesPerScreen * params.scale,
                editorConfig.trimmerTimelineOneScreenDurationMs,
                false
            )

        if (newConfig != timelineThumbsConfig || timelineThumbsCollectorHandler == null) {
            timelineThumbsScale = params.scale
            timelineThumbsConfig = newConfig
            updateTimelineThumbCollectorVideoParams()
        }
    }

    /**
     * Looks the range up by mediaId in the current timeline, so the copies reflect its latest
     * bounds rather than the passed object.
     */
    private fun prepareVideoRecordRangeToTrim(videoRecordRange: VideoRecordRange) {
        // Prepare new temp range. Same active range needed for positions manipulation using it's info
        activeVideoRecordRange =
            getCurrentVideoRecordRanges().firstOrNull { cr -> cr.mediaId == videoRecordRange.mediaId }?.copy()
        tempVideoRecordRange = activeVideoRecordRange?.copy()
        _rotation.value = tempVideoRecordRange?.rotation

        // update provider as active position after range change
        _timelineSelectedRangeData.value = videoRecordRange

        // Detect offset that refers to the object's start
        // activeVideoRangeOffsetPos required to restore timeline view after trimmer closing.
        // when trimmer changes it's range to trim at that range which will be recorded, player will start return
        // absolute positions from inside that object. Get difference between actual range values and current
        // player's position to setup position that can be returned to timeline and user will see playhead over
        // correct clip
        val timeStartOfObject = provideTimeBeforeRange(videoRecordRange)
        // For example, 5000 ms of clips before the range and the playhead at 6200 give an offset
        // of 1200; with no known position, the offset is 0.
        activeVideoRangeOffsetPos = playerPositionData.value?.let {
            it - timeStartOfObject
        } ?: 0
    }

    fun togglePlay() {
        val newPlayState = playState.value

        if (newPlayState == PlayState.PAUSED) {
            playVideo()
        } else {
            pauseVideo()
        }
    }

    /**
     * Pauses both players directly, so audio stops without waiting for a position callback.
     */
    fun pauseVideo() {
        videoPlayer?.pause()
        audioPlayer.pause()

        notifyPlayState(PlayState.PAUSED)
    }

    /**
     * Only the video player starts here; audio follows on the next position callback through
     * resolveAudioPlayback.
     */
    private fun playVideo() {
        videoPlayer?.play(true)
        notifyPlayState(PlayState.PLAYING)
    }

    private fun notifyPlayState(newPlayState: PlayState) {
        playState.value = newPlayState
    }

    /**
     * Clears the slideshow, the trimmer session, the stored aspect and the cached thumbnail
     * collectors.
     */
    fun clearCurrentSession() {
        editorSessionHelper.clearSlideshow()
        editorSessionHelper.clearTrimmerSession()
        editorSessionHelper.setAspectSettings(null)
        thumbCollectorsCache.clearCache()
    }

    /**
     * Passes deleteIf a predicate matching files in the slideshow storage whose path equals the
     * source path of a current range; a null file listing skips the call.
     */
    fun clearLastCreatedSlideshows() {
        val currentSlideshows = getCurrentVideoRecordRanges().map { it.sourceUri.path }
        editorSessionHelper.getSlideshowStorage().listFiles()?.deleteIf {
            currentSlideshows.contains(it.path)
        }
    }

    /**
     * Does nothing without a selection. Playback pauses before any action. TRIM then enters
     * Trimmer state for the selected range and starts playing it, ROTATE stores a copy with the
     * next rotation, and other actions are ignored.
     */
    fun onActionSelected(action: TrimmerAction) {
        val selected = _timelineSelectedRangeData.value ?: return

        val activeIndex = getCurrentVideoRecordRanges().indexOfFirst { range ->
            range.mediaId == selected.mediaId
        }

        if (getCurrentVideoRecordRanges().size <= activeIndex) {
            return
        }

        pauseVideo()
        when (action) {
            TrimmerAction.DELETE -> deleteVideo(activeIndex)
            TrimmerAction.SPLIT -> splitVideo(activeIndex)
            TrimmerAction.ROTATE -> updateRange(
                selected.copy(
                    rotation = selected.rotation.rotate()
                )
            )
            TrimmerAction.TRIM -> {
                setState(State.Trimmer(selected))
                playVideo()
            }
            else -> Unit
        }
    }

    fun setTimelinePosition(timePosition: Long, shouldPause: Boolean) {
        videoPlayer?.seekTo(timePosition.toInt())

        if (shouldPause) {
            pauseVideo()
        }
    }

    /**
     * Seeks 1 ms past the summed durations of the thumbs before the checked one, so the position
     * falls inside it. Thumbs of 3000 and 2000 ms with the second checked seek to 3001. With none
     * checked, all durations are summed.
     */
    private fun seekToStartOfCheckedThumb() {
        val videoThumbs = checkableVideoThumbs.value ?: emptyList()

        var newPos = 0L

        for (thumb in videoThumbs) {
            if (thumb.checked) {
                break
            }
            newPos += thumb.data.providePlaybackDurationMs()
        }

        videoPlayer?.seekTo(newPos.toInt() + 1)
    }

    private fun seekToStartOfRange(videoRecordRange: VideoRecordRange, offset: Long = 0) {
        val startPos = getStartRangeSeekPositionMs(videoRecordRange, offset)
        this.setTimelinePosition(startPos, false)
    }

    private fun makeOneShotVibration(duration: Long) {
        vibrationManager.vibrate(duration)
    }

    /**
     * Applies the range only while the active range is still on the timeline, stopping playback
     * unless the video is playing.
     */
    private fun prepareVideoRangeForTrimmerView(trimViewRange: Range<Long>) {
        val currentVideoRanges = getCurrentVideoRecordRanges()
        val videoIndex = currentVideoRanges.indexOfFirst { cr ->
            cr.mediaId == activeVideoRecordRange?.mediaId
        }
        if (videoIndex > -1) {
            updateTrimVideoRange(trimViewRange, trimViewRange.lower, !isPlaying(), false)
        }
    }

    /**
     * Resolves the optimal trimmer size against the session aspect ratio each time it is read.
     */
    private val renderSize: Size
        // Render has to adapt to user's selected aspect
        get() {
            val resolution = mediaResolutionProvider.provideOptimalTrimmerVideoSize()
            return mediaSizeResolver.resolveSize(resolution, selectedAspect.aspectRatio)
        }

    /**
     * Shutting down and nulling the handler means the next create call starts a new thread.
     */
    private fun stopTimelineVideoThumbsThread() {
        timelineThumbsCollectorHandler?.sendShutdown()
        timelineThumbsCollectorHandler = null
    }

    private fun stopSingleTrimmerVideoThumbsThread() {
        trimmerThumbsCollectorHandler?.sendShutdown()
        trimmerThumbsCollectorHandler = null
    }

    /**
     * byUser makes the cancellation visible as a Failure with StoppedTrimmerTaskException;
     * internal stops stay silent.
     */
    fun stopTrimmerThread(byUser: Boolean) {
        if (byUser) {
            resultData.value = Event(TrimmerResult.Failure(StoppedTrimmerTaskException()))
        }
        trimmerThread?.interrupt()
        trimmerThread = null
    }

    /**
     * Needs activeVideoRecordRange set by prepareVideoRecordRangeToTrim first. The player then
     * plays only that range from its start with no effects, and the trimmer collector is
     * configured for it.
     */
    private fun switchToTrimmerInternal() {
        val currentVideoRanges = getCurrentVideoRecordRanges()
        currentVideoRanges
            .withIndex()
            .firstOrNull { it.value.mediaId == activeVideoRecordRange?.mediaId }
            ?.let {
                videoPlayer?.setVideoRanges(listOf(it.value), 0)
                videoPlayer?.setEffects(emptyList())
                playVideo()
                // needs to init another thumb handler for trimmer
                updateTrimmerThumbCollectorVideoParams()
            }
    }

    /**
     * Gives the player the full list and recomputed transitions again, then seeks to the selected
     * range's start plus offset. Finally it drops the trimmer copies, so
     * getCurrentVideoRecordRange falls back to currentWindow.
     */
    private fun switchToPreviewFromTrimmerInternal(offset: Long) {
        val currentVideoRanges = getCurrentVideoRecordRanges()
        val startRangePos = _timelineSelectedRangeData.value?.let { getStartRangeSeekPositionMs(it, offset) }
            ?: -1
        videoPlayer?.setVideoRanges(currentVideoRanges, startRangePos.toInt())
        videoPlayer?.setEffects(
            createTransitionEffects(
                videoRanges = currentVideoRanges,
                transitions = calculateTransitions(currentVideoRanges)
            )
        )

        _timelineSelectedRangeData.value?.let {
            seekToStartOfRange(it, offset)
        }

        activeVideoRecordRange = null
        tempVideoRecordRange = null
    }

    /**
     * Both trimmer ranges must exist, or checkNotNull throws. The temp bounds and rotation are
     * written into the active copy, which replaces the timeline entry with the same id. The ranges
     * are then saved, and Preview restores the full player at the selected range's start.
     */
    fun applySingleTrimmerRangeChanges() {
        checkNotNull(tempVideoRecordRange) {
            "New trim range must exist!"
        }
        val videoRecordToSave = checkNotNull(activeVideoRecordRange) {
            "VideoRecordRage to save must exist!"
        }
        videoRecordToSave.playFromMs = tempVideoRecordRange!!.playFromMs
        videoRecordToSave.playToMs = tempVideoRecordRange!!.playToMs
        videoRecordToSave.rotation = tempVideoRecordRange!!.rotation

        val currentVideoRanges = getCurrentVideoRecordRanges()
        val index = currentVideoRanges.indexOfFirst { it.mediaId == videoRecordToSave.mediaId }
        if (index > -1) {
            updateVideoRecordRange(index, videoRecordToSave)
        }
        // persist the updated ranges
        serializeVideoRanges()
        setState(State.Preview())
    }

    /**
     * The position is recorded before switching so restorePreviousTransitions can return to it.
     * stateData is assigned only after the branch, so isTrimOpen inside the Preview branch still
     * sees the old state. notifyDurationSum runs last, so it reports for the new state.
     */
    private fun setState(newState: State) {
        lastStatePosition = playerPositionData.value ?: 0
        when (newState) {
            is State.Preview -> {
                if (isTrimOpen()) {
                    stopSingleTrimmerVideoThumbsThread()
                    switchToPreviewFromTrimmerInternal(newState.offsetMs)
                }
                pauseVideo()
            }
            is State.Trimmer -> {
                requireNotNull(newState.recordToTrim).let {
                    prepareVideoRecordRangeToTrim(it)
                }

                switchToTrimmerInternal()
            }
            is State.Transitions -> {
                activeTransitionData = newState.selectedTransition

                _checkableTransitions.value = getCheckableTransitions(newState.selectedTransition.effectProvider)
                prepareVideoDataForTransitions()

                // empty transitions doesn't need to start any playback, so just pause until user press play
                if (newState.selectedTransition.effectProvider.clazz != EmptyTransitionDrawable::class.java) {
                    playVideo()
                } else {
                    pauseVideo()
                }
            }
            is State.Thumbs -> {
                prepareVideoDataForThumbs()
                seekToStartOfRange(newState.selectedRange)
                pauseVideo()
            }
            is State.Aspects -> pauseVideo()
        }

        stateData.value = newState

        notifyDurationSum()
    }

    /**
     * Discards transition editing by republishing the timeline, which hands the full list back to
     * the player, seeking to the position recorded when the transitions screen opened.
     */
    fun restorePreviousTransitions() {
        _timelineVideoData.value?.run {
            _timelineVideoData.value = copy(posToSeek = lastStatePosition)
        }
    }

    /**
     * Publishing the reorder copy sends the full list to the player without transitions.
     */
    private fun prepareVideoDataForThumbs() {
        val actualData = _timelineVideoData.value ?: return
        _thumbsVideoData.value = VideoData(actualData.ranges, emptyList())
    }

    /**
     * Builds a two-clip preview from the last 1250 ms of the left clip and the first 1250 ms of
     * the right clip, or the whole clip when it is shorter. A left clip of 0..10000 becomes
     * 8750..10000, while an 800 ms left clip of 2000..2800 stays whole because max(1550, 2000) is
     * 2000. A missing id leaves the previous preview in place.
     */
    private fun prepareVideoDataForTransitions() {
        val selectedTransition = activeTransitionData ?: return

        val leftRangeId = selectedTransition.leftRangeId
        val rightRangeId = selectedTransition.rightRangeId

        val allVideoRanges = _timelineVideoData.value?.ranges ?: return
        val leftVideoRange = allVideoRanges.firstOrNull { it.mediaId == leftRangeId } ?: return
        val leftRangeDuration = leftVideoRange.providePlaybackDurationMs()

        val leftVideo = leftVideoRange.copy(
            playFromMs = max(
                leftVideoRange.playToMs - (TRANSITION_OFFSET + TRANSITION_OFFSET / 4),
                leftVideoRange.playToMs - leftRangeDuration
            )
        )

        val rightVideoRange = (_timelineVideoData.value?.ranges ?: return).firstOrNull { it.mediaId == rightRangeId } ?: return
        val rightRangeDuration = rightVideoRange.providePlaybackDurationMs()
        val rightVideo = rightVideoRange.copy(
            playToMs = min(
                rightVideoRange.playFromMs + (TRANSITION_OFFSET + TRANSITION_OFFSET / 4),
                rightVideoRange.playFromMs + rightRangeDuration
            ),
        )

        _transitionsVideoData.value = VideoData(listOf(leftVideo, rightVideo), listOf(selectedTransition))
    }

    /**
     * Create list of transition effects for the given video ranges.
     */
    internal fun createTransitionEffects(
        videoRanges: List<VideoRecordRange>,
        transitions: List<TransitionData>
    ): List<TypedTimedEffect<*>> {
        // Skips empty or unavailable transitions. For the rest, the boundary after the left clip
        // comes from durationHelper, and the effect spans 250 ms on either side, converted to time
        // bundles and back. durationHelper must therefore already hold videoRanges; a boundary at
        // 5000 yields an effect from about 4750 to 5250.
        return transitions.mapNotNull { transitionData ->
            val provider = transitionData.effectProvider

            if (provider is EmptyTransitionEffectProvider || !transitionData.isAvailable) {
                null
            } else {
                val firstRangeIndex = videoRanges.indexOfFirst { it.mediaId == transitionData.leftRangeId }
                val position = durationHelper.calculateDurationTillWindow(firstRangeIndex + 1)

                val startTimeBundle = durationHelper.getTimeBundleFromTotalPosition((position - TRANSITION_OFFSET / 4).toInt())
                val endTimeBundle = durationHelper.getTimeBundleFromTotalPosition((position + TRANSITION_OFFSET / 4).toInt())

                VisualTimedEffect(
                    provider.provide() as IVisualEffectDrawable,
                    startTimeBundle = startTimeBundle,
                    startPos = durationHelper.getPositionMsFromTimeBundle(startTimeBundle),
                    endTimeBundle = endTimeBundle,
                    endPos = durationHelper.getPositionMsFromTimeBundle(endTimeBundle)
                )
            }
        }
    }

    private fun createTimelineThumbCollector() {
        if (timelineThumbsCollectorHandler == null) {
            val handler =
                VideoThumbsMessageHandler(timelineThumbsCollectorConsumer)

            timelineThumbsCollectorHandler = ThumbCollectorThread(context, handler).startAndGetHandler()
        }
    }

    /**
     * Update ThumbsCollectorThread with actual Video Ranges.
     */
    internal fun updateTimelineThumbCollectorVideoParams() {
        // Does nothing until a timeline config exists. Each range is requested over its full
        // source duration, and first frames are collected only when the handler accepts the
        // params. While Preview is open, visible thumbnails are then reloaded for the current
        // position.
        timelineThumbsConfig?.let { config ->
            createTimelineThumbCollector()

            val videos = getCurrentVideoRecordRanges().map { vr ->
                ThumbRequestParams.ThumbVideoRequestParams(vr.mediaId, vr.sourceUri, 0..vr.durationMs)
            }

            val params = ThumbRequestParams(config, videos)
            if (timelineThumbsCollectorHandler?.sendRequestParams(params) == true) {
                timelineThumbsCollectorHandler?.sendCollectFirstFrames()
            }

            if (isPreviewOpen()) {
                loadTimelineThumbnails(playerPositionData.value ?: 0L)
            }
        }
    }

    private fun loadTimelineThumbnails(newVideoPosition: Long) {
        timelineThumbsConfig?.let { config ->
            val videosRangesToCollect = getThumbsCollectRanges(
                newVideoPosition = newVideoPosition,
                config = config,
                videoRanges = getCurrentVideoRecordRanges(),
                isForSingleTrimmer = false
            )
            timelineThumbsCollectorHandler?.sendCollectVideoRangeMs(videosRangesToCollect)
        }
    }

    private fun createTrimmerVideoThumbCollector() {
        if (trimmerThumbsCollectorHandler == null) {
            val handler =
                VideoThumbsMessageHandler(trimmerThumbsCollectorConsumer)
            trimmerThumbsCollectorHandler = ThumbCollectorThread(context, handler).startAndGetHandler()
        }
    }

    /**
     * Unlike the timeline version, this creates the collector thread even without a config. With a
     * temp range, only that range is sent; otherwise every timeline range is.
     */
    private fun updateTrimmerThumbCollectorVideoParams() {
        createTrimmerVideoThumbCollector()

        trimmerThumbsConfig?.let { config ->
            val ranges = tempVideoRecordRange?.let { listOf(it) } ?: getCurrentVideoRecordRanges()

            val videos = ranges.map { vr ->
                ThumbRequestParams.ThumbVideoRequestParams(vr.mediaId, vr.sourceUri, 0..vr.durationMs)
            }

            // for trimmer single thumb collector it is expected to have tempVideoRecordRange whith its real positions from merged timeline
            val params = ThumbRequestParams(config, videos)
            if (trimmerThumbsCollectorHandler?.sendRequestParams(params) == true) {
                trimmerThumbsCollectorHandler?.sendCollectFirstFrames()
            }

            if (isTrimOpen()) {
                loadTrimmerThumbnails(playerPositionData.value ?: 0L)
            }
        }
    }

    private fun loadTrimmerThumbnails(newVideoPosition: Long) {
        trimmerThumbsConfig?.let { config ->
            val videosRangesToCollect = getThumbsCollectRanges(
                newVideoPosition = newVideoPosition,
                config = config,
                videoRanges = listOfNotNull(tempVideoRecordRange),
                isForSingleTrimmer = true
            )
            trimmerThumbsCollectorHandler?.sendCollectVideoRangeMs(videosRangesToCollect)
        }
    }

    /**
     * Return the page of thumbnails corresponding to the current playhead position.
     * "Page" spans the page duration on both sides of the playhead position.
     */
    private fun getThumbsCollectRanges(
        newVideoPosition: Long,
        config: ThumbRequestParams.ThumbsConfig,
        videoRanges: List<VideoRecordRange>,
        isForSingleTrimmer: Boolean
    ): List<LongRange> {
        // Timeline pages shrink with zoom because the screen duration is divided by the scale; the
        // trimmer uses it unscaled.
        val affectedOneScreenDurationPartMsMultiplier = if (isForSingleTrimmer) 1.0
        else 1.0 / timelineThumbsScale
        // A one-sided page of at least 60000 ms, times 1.5. For example, a 10000 ms screen at
        // scale 2 gives 5000, which is raised to 60000, so 90000 ms are collected on each side.
        val pageDurationMs =
            (THUMBS_PAGE_DURATION_MULTIPLIER * ceil(config.maxTotalDurationMs * affectedOneScreenDurationPartMsMultiplier).toLong().coerceAtLeast(THUMBS_PAGE_DURATION_MS))
                .roundToLong()

        val rangeToCollectStartPoint = newVideoPosition - pageDurationMs
        val rangeToCollectEndPoint = newVideoPosition + pageDurationMs

        var thisRangeStartPoint = 0L

        // Each input range yields one output range in the same order, or an empty one when it lies
        // outside the page. Timeline ranges sit back to back by playback duration and are mapped
        // into source time by playFromMs. In the trimmer, the single range spans its full source
        // duration with no offset. With a page of 10000..190000, a first clip playing 40000 ms
        // from playFromMs 2000 yields 12000..42000.
        return videoRanges.map { range ->
            val thisRangeEndPoint = if (isForSingleTrimmer) range.durationMs else thisRangeStartPoint + range.providePlaybackDurationMs()

            val result =
                if (!(thisRangeEndPoint < rangeToCollectStartPoint || thisRangeStartPoint > rangeToCollectEndPoint)) {
                    val start = rangeToCollectStartPoint.coerceAtLeast(thisRangeStartPoint) - thisRangeStartPoint
                    val end = rangeToCollectEndPoint.coerceAtMost(thisRangeEndPoint) - thisRangeStartPoint

                    val startOffset = if (isForSingleTrimmer) 0L else range.playFromMs
                    LongRange(start + startOffset, end + startOffset)
                } else {
                    LongRange.EMPTY
                }

            thisRangeStartPoint += range.providePlaybackDurationMs()
            result
        }
    }

    /**
     * Check if provided this.videoRanges abide by rules before trimming
     */
    fun prepareAndTrim() {
        // Duration is checked first, then storage. Progress is set synchronously after trimVideo
        // has started, and any Success from trimVideo arrives later through postValue, so
        // observers see Progress before it.
        val validDuration = validateTrimmerDuration(getCurrentVideoRecordRanges().calculateDuration())
        val result = if (validDuration) {
            if (hasEnoughSpace()) {
                Event<TrimmerResult>(TrimmerResult.Progress).also { trimVideo() }
            } else {
                Event<TrimmerResult>(TrimmerResult.Failure(NoSpaceLeftException()))
            }
        } else {
            Event<TrimmerResult>(TrimmerResult.Failure(InvalidTrimmerDurationException()))
        }
        resultData.value = result
    }

    /**
     * Return true if we should trim video.
     */
    private fun shouldTrimVideo(): Boolean {
        // Re-encoding is chosen only on devices below PERF_C3_MEDIUM that have at least one video
        // above the FHD pixel count.
        val isDeviceHasPerfLessC3Medium = hardwareClassProvider.provideHardwareClass() < HardwareClass.PERF_C3_MEDIUM
        val isSomeVideoHasHqResolution = getCurrentVideoRecordRanges().any { isHqVideo(it) }

        return isDeviceHasPerfLessC3Medium && isSomeVideoHasHqResolution
    }

    /**
     * Trim or just pick video(s).
     *
     * HQ videos are trimmed on devices with hardware class less than [HardwareClass.PERF_C3_MEDIUM].
     * Otherwise, the current ranges are saved as they are.
     */
    private fun trimVideo() {
        // Pauses and silently cancels any earlier run. Without re-encoding, transitions are
        // serialized in the background and the session is saved with the ranges unchanged before
        // Success is posted.
        pauseVideo()
        stopTrimmerThread(false)

        if (shouldTrimVideo()) {
            trimmerThread = TrimmerThread().apply { start() }
        } else {
            serializeTransitionsAsEffects()

            editorSessionHelper.saveEditorSession(getCurrentVideoRecordRanges())
            resultData.postValue(Event(TrimmerResult.Success(getCurrentVideoRecordRanges(), audioTrackData)))
        }
    }

    /**
     * Launched on the IO dispatcher and not awaited, so it may finish after Success is posted.
     */
    private fun serializeTransitionsAsEffects() {
        viewModelScope.launch(CoroutineDispatcherProvider.IO) {
            editorSessionHelper.serializeTransitionsAsEffects(
                videoRanges = getCurrentVideoRecordRanges(),
                transitions = getCurrentTransitions()
            )
        }
    }

    /**
     * Compares the pixel count with the square of VideoResolution.Exact.FHD.size. The retriever is
     * closed by use, and a null retriever gives false.
     */
    private fun isHqVideo(thisRange: VideoRecordRange): Boolean {
        // Checking whether resolution is an HQ or not
        FileMetadataRetriever.getForUri(context, thisRange.sourceUri)?.use {
            val (width, height) = it.width to it.height
            return width * height > VideoResolution.Exact.FHD.size * VideoResolution.Exact.FHD.size
        }

        return false
    }

    /**
     * The tolerance widens both ends: with minVideoDurationMs 3000 and maxVideoDurationMs 60000,
     * totals from 2967 to 60033 ms pass.
     */
    private fun validateTrimmerDuration(duration: Long) =
        duration in LongRange(
            start = trimRule.minVideoDurationMs - TRIM_RANGE_TOLERANCE_MS,
            endInclusive = trimRule.maxVideoDurationMs + TRIM_RANGE_TOLERANCE_MS
        )

    /**
     * Asks the session helper whether there is space for the summed playback duration of all
     * ranges.
     */
    private fun hasEnoughSpace(): Boolean {
        val videoRangeDuration = getCurrentVideoRecordRanges()
            .sumOf { it.providePlaybackDurationMs() }
        return editorSessionHelper.hasEnoughSpace(videoRangeDuration)
    }

    /**
     * In Trimmer state, only the temp range (or the current window's range) is reported, with its
     * trimmed length; elsewhere all ranges are reported with -1. With no range in Trimmer state,
     * the result is an empty list and 0.
     */
    private fun notifyDurationSum() {
        val (durations, changedVideoDurationMs) = when (stateData.value) {
            is State.Trimmer -> {
                getCurrentVideoRecordRange()?.let { range ->
                    listOf(range).toDurationList() to (range.playToMs - range.playFromMs)
                } ?: (emptyList<Long>() to 0L)
            }

            else -> {
                getCurrentVideoRecordRanges().toDurationList() to -1L
            }
        }
        durationResultData.value = DurationResult(durations, changedVideoDurationMs)
    }

    /**
     *  Updates list of Video Record Ranges with new [recordRange].
     *  [position] determines place to write.
     */
    private fun updateVideoRecordRange(position: Int, recordRange: VideoRecordRange) {
        val modifiedRanges = getCurrentVideoRecordRanges().toMutableList()
        modifiedRanges[position] = recordRange

        _timelineVideoData.value = VideoData(modifiedRanges, calculateTransitions(modifiedRanges))

        _timelineVideoData.value?.ranges?.let {
            val selectedVideoRange = _timelineSelectedRangeData.value
            if (selectedVideoRange?.mediaId == recordRange.mediaId) {
                _timelineSelectedRangeData.value = recordRange
            }
        }
    }

    /**
     * The trimmer may select up to the source duration, capped by the maximum: a 90000 ms source
     * with a 60000 ms limit allows 60000, and no active range gives 0.
     */
    private fun calculateAvailableDurationForTrimmer(): Long {
        return activeVideoRecordRange?.let { activeVideoRecordRange ->
            val currentDuration = activeVideoRecordRange.durationMs
            min(currentDuration, trimRule.maxVideoDurationMs)
        } ?: 0
    }

    /**
     * Save Video Ranges in persistence storage.
     */
    private fun serializeVideoRanges() {
        serializeVideosJob?.cancel()

        serializeVideosJob = viewModelScope.launch(CoroutineDispatcherProvider.IO) {
            if (isDraftsMode()) {
                // Save state of VideoTrimmerFragment to return back to it via backstack navigation
                dumpVideoTrimmerSessionState()
            } else {
                // Save state of preview
                sessionProvider.updateCurrentSessionData(getCurrentVideoRecordRanges())
            }
        }
    }

    private fun dumpVideoTrimmerSessionState() {
        editorSessionHelper.saveTrimmerSession(getCurrentVideoRecordRanges(), getCurrentTransitions())
    }

    /**
     * Aspects are matched by class. The list is rebuilt when the checked item changes, or when the
     * aspect is Original, whose item receives the current ranges through setVideoRanges in
     * getCheckedAspectsSettings. An unmatched aspect gives index -1, leaving nothing checked
     * unless only one aspect exists.
     */
    fun selectAspectSettings(aspect: AspectSettings) {
        val oldList = aspectSettingsData.value ?: emptyList()
        val selectedIndex = oldList.indexOfFirst { it.checked }
        val activeIndex = oldList.indexOfFirst { it.data::class == aspect::class }
        if ((selectedIndex != activeIndex) || (aspect is EditorAspectSettings.Original)) {
            _aspectSettingsData.value = getCheckedAspectsSettings(activeIndex)
        }
    }

    private fun getCheckedAspectsSettings(checkedPosition: Int): List<CheckableData<AspectSettings>> {
        val newList = aspectsProvider.provide().allAspects

        return newList.mapIndexed { index, it ->
            val isChecked = index == checkedPosition || newList.size == 1
            if (isChecked && it is EditorAspectSettings.Original) {
                it.setVideoRanges(getCurrentVideoRecordRanges())
            }

            CheckableData(it, isChecked)
        }
    }

    /**
     * Format all aspects settings that provided and mark as checked the one matching the session aspect
     * (or the only one if a single aspect is provided)
     */
    private fun getInitialAspectSettings(): List<CheckableData<AspectSettings>> {
        // Update session because it make some restore work and we can have actual aspects.
        sessionProvider.updateCurrentSessionData()

        val newList = aspectsProvider.provide().allAspects

        return newList.map {
            // The checked entry uses the session's own instance so its stored state is kept; a
            // single aspect is always checked.
            val isChecked = (it::class == selectedAspect::class) || (newList.size == 1)

            val data = if (isChecked) {
                selectedAspect
            } else {
                it
            }

            CheckableData(data, isChecked)
        }
    }

    /**
     * Re-applies the checked aspect, refreshing an Original aspect with the current ranges, and
     * writes it to the session unless the aspects screen is open.
     */
    private fun updateSelectedAspect() {
        val checked = aspectSettingsData.value?.firstOrNull { it.checked }?.data ?: return
        selectAspectSettings(checked)

        if (!isAspectsOpen()) {
            applySelectedAspect()
        }
    }

    private fun getInitialCheckableTransitions(): List<CheckableData<TransitionEffectProvider<IEffectDrawable>>> =
        mutableListOf<TransitionEffectProvider<IEffectDrawable>>().apply {
            add(EmptyTransitionEffectProvider())
            addAll(VideoEffectsHelper.takeAvailableTransitionEffects(context))
        }.map {
            CheckableData(it, it is EmptyTransitionEffectProvider)
        }

    /**
     * Marks the chosen effect, stores it in the active transition and republishes the two-clip
     * preview from position 0 so it plays right away. When no transitions preview has been built
     * yet, only the checked flags change.
     */
    fun selectTransition(selected: TransitionEffectProvider<IEffectDrawable>) {
        _checkableTransitions.value = getCheckableTransitions(selected)

        val transitionsVideoData = _transitionsVideoData.value ?: return
        val thumbsVideoDataRanges = transitionsVideoData.ranges
        val selectedTransitionData = activeTransitionData?.copy(effectProvider = selected) ?: return

        activeTransitionData = selectedTransitionData
        _transitionsVideoData.value = VideoData(thumbsVideoDataRanges, listOf(selectedTransitionData), 0)
        videoPlayer?.play(true)
    }

    /**
     * Items are matched by effect class while keeping the existing provider instances.
     */
    private fun getCheckableTransitions(
        selectedTransition: TransitionEffectProvider<IEffectDrawable>
    ): List<CheckableData<TransitionEffectProvider<IEffectDrawable>>> =
        _checkableTransitions.value?.map {
            val transition = it.data
            val isChecked = transition.clazz == selectedTransition.clazz
            CheckableData(transition, isChecked)
        } ?: emptyList()

    /**
     * @return current based on player state [VideoRecordRange].
     */
    private fun getCurrentVideoRecordRange(): VideoRecordRange? {
        return tempVideoRecordRange ?: getCurrentVideoRecordRanges()
            .getOrNull(currentWindow)
    }

    private fun shouldPlayAudioTrack() =
        getCurrentVideoRecordRange()?.type == VideoSourceType.CAMERA

    /**
     * Maps the video position to a position in the looping background track. In the trimmer,
     * CAMERA ranges before the current one are added and the temp start is subtracted. On the
     * timeline, non-CAMERA ranges before it are subtracted, so the track advances only through
     * camera clips. Example: with a 4000 ms gallery clip before the current camera clip, position
     * 6000 gives 2000; with a 1500 ms track, 2000 / 1500 is 1, so the result wraps to 500.
     */
    private fun calculateAudioTrackStartPositionMs(
        currentPlayerPositionMs: Long,
        currentVideoRecordRange: VideoRecordRange? = getCurrentVideoRecordRange()
    ): Long {
        return ((currentVideoRecordRange?.let { curVR ->
            // sum durations of the ranges before the current one that affect the audio position
            val curPosInObject = getCurrentVideoRecordRanges()
                .takeWhile { it.mediaId != curVR.mediaId }
                .filter {
                    if (isTrimOpen()) {
                        it.type == VideoSourceType.CAMERA
                    } else {
                        it.type != VideoSourceType.CAMERA
                    }
                }
                .toDurationList().sum()

            if (isTrimOpen()) {
                curPosInObject - (tempVideoRecordRange?.playFromMs?.toInt() ?: 0)
            } else {
                -curPosInObject
            }
        } ?: 0L) + currentPlayerPositionMs).let { newTrackPos ->
            if (newTrackPos / audioTrackDataDurationMs >= 1) {
                abs(newTrackPos % audioTrackDataDurationMs)
            } else {
                newTrackPos
            }
        }
    }

    /**
     * Without track data, no audio is set up. If the duration cannot be read, audioTrackData is
     * still kept but the player is never prepared. Otherwise the track is prepared, aligned with
     * the last video position and set to repeat.
     */
    private fun configureAudioPlayer(trackData: TrackData?) {
        if (trackData == null) return
        audioTrackData = trackData

        audioTrackDataDurationMs = try {
            audioDurationExtractor.extractDurationMilliSec(trackData.localUri.toFile().path)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "DurationExtractor exception: ${e.message}")
            return
        } catch (e: IOException) {
            Log.w(TAG, "DurationExtractor exception: ${e.message}")
            return
        }

        audioPlayer.prepareTrack(trackData.localUri)

        Log.d("PlayLogs", "configureAudioPlayer: ${playerPositionData.value.toString()}")
        audioPlayer.seekTo(playerPositionData.value ?: 0)
        audioPlayer.repeat(true)
    }

    /**
     * Returns object timeline time before specified video range
     */
    private fun provideTimeBeforeRange(videoRecordRange: VideoRecordRange): Long {
        // calculate total position of sources before selected range
        return getCurrentVideoRecordRanges().takeWhile {
            it.mediaId != videoRecordRange.mediaId
        }.sumOf { it.providePlaybackDurationMs() }
    }

    /**
     * Fixed aspects use their own ratio; ByVideo falls back to the provider's default aspect.
     */
    fun provideThumbAspect(): Float {
        return when (val thumbAspect = thumbAspectProvider.provide()) {
            is ThumbAspect.Fixed -> thumbAspect.aspectRatio.aspect
            is ThumbAspect.ByVideo -> aspectsProvider.provide().default.aspectRatio.aspect
        }.toFloat()
    }

    /**
     * Adds the ranges first, so the thumbnail collector then receives the updated list.
     */
    fun applyResources(newRanges: List<VideoRecordRange>) {
        viewModelScope.launch(EmptyCoroutineContext) {
            addVideoRecordRanges(newRanges)
            updateTimelineThumbCollectorVideoParams()
        }
    }

    /**
     * Sums playback durations before the range and adds 1 ms unless the range is first, so the
     * seek lands inside it. For example, ranges of 3000 and 2000 ms before it with an offset of
     * 500 give 5501.
     */
    private fun getStartRangeSeekPositionMs(
        range: VideoRecordRange,
        offset: Long = 0
    ): Long {
        val videosBeforeRange = getCurrentVideoRecordRanges().takeWhile {
            it.mediaId != range.mediaId
        }
        val pos = videosBeforeRange.fold(0L) { acc, item ->
            acc + item.providePlaybackDurationMs()
        }
        return (if (pos == 0L) pos else pos + 1) + offset
    }

    /**
     * Re-encodes only the HQ ranges into files under the draft storage root, then saves them and
     * posts the result from this background thread. canceled and regularTrimTask are volatile
     * because interrupt runs on another thread.
     */
    private inner class TrimmerThread : Thread() {

        @Volatile
        private var canceled = false
        @Volatile
        private var regularTrimTask: TrimmerTask? = null

        override fun run() {
            val filesToTrim = getCurrentVideoRecordRanges()
                .filter { isHqVideo(it) }
                .map { range ->
                    range to prepareFileForTrimmedVideo(
                        "${MediaFileNameHelper().generateTimestampName()}_${range.hashCode()}.mp4"
                    )
                }

            val trimResult = runCatching {
                // Each trimmed range is saved and then swapped in by mediaId; ranges that were not
                // re-encoded stay as they are, and the order is kept.
                val trimmedRanges = performTrim(filesToTrim).map { editorSessionHelper.saveVideo(it) }
                // replace trimmed ranges, keep the others as they are
                getCurrentVideoRecordRanges().map { range ->
                    trimmedRanges.firstOrNull { it.mediaId == range.mediaId } ?: range
                }
            }

            val result: TrimmerResult = if (trimResult.exceptionOrNull() == null) {
                val ranges = trimResult.getOrThrow()
                serializeTransitionsAsEffects()
                editorSessionHelper.saveEditorSession(ranges)
                TrimmerResult.Success(ranges, audioTrackData)
            } else {
                TrimmerResult.Failure()
            }

            // The working files are deleted whether trimming succeeded or failed.
            filesToTrim.forEach { (_, file) -> file.delete() }

            // postValue is needed because this runs off the main thread.
            resultData.postValue(Event(result))
        }

        /**
         * Sets the flag that is checked between files, cancels the task in progress and interrupts
         * the thread.
         */
        override fun interrupt() {
            canceled = true
            regularTrimTask?.cancel()
            super.interrupt()
        }

        /**
         * Each range runs in its own TrimmerTask, stored before execution so interrupt can cancel
         * it. Cancellation between files throws InterruptedException, which runCatching in run
         * turns into a Failure.
         */
        @Throws(VETaskException::class, InterruptedException::class)
        private fun performTrim(filesToTrim: List<Pair<VideoRecordRange, File>>): List<VideoRecordRange> {
            return filesToTrim.map { (range, file) ->
                if (canceled) {
                    throw InterruptedException()
                }
                TrimmerTask(context, videoDecoderFactory, videoDurationExtractor)
                    .also { regularTrimTask = it }
                    .execute(listOf(TrimmerTask.Params(listOf(range), file, false, getDrawSize(range))))
            }.flatten()
        }

        /**
         * Builds a file path in the draft storage root with the given name.
         */
        private fun prepareFileForTrimmedVideo(filename: String): File {
            return draftManager.getStorageProvider().rootStorageDir.toUri()
                .buildUpon()
                .appendPath(filename)
                .build()
                .toFile()
        }

        /**
         * The output size comes from an Original aspect built for this range alone, resolved
         * against the optimal trimmer size.
         */
        private fun getDrawSize(videoRecordRange: VideoRecordRange): Size {
            val original = EditorAspectSettings.Original()
            original.setVideoRanges(listOf(videoRecordRange))
            val resolution = mediaResolutionProvider.provideOptimalTrimmerVideoSize()
            return mediaSizeResolver.resolveSize(resolution, original.aspectRatio)
        }
    }
}
