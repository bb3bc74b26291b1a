/*
 * Drives a camera recording screen by keeping recording state, turning user actions into calls on
 * CameraHelper and the effect handler, and republishing camera callbacks as LiveData for the UI.
 * Recorded chunks flow from cameraCallback into videoRecordingTimeline, and then, on a background
 * coroutine, into the session held by cameraSessionHelper, after which the current session is
 * posted. Recording limits combine three inputs: the configured maximum, the picture-in-picture
 * clip or selected music track duration, and free storage measured by calculateAvailableDuration.
 * The UI is expected to call onCreate and initCamera before openCamera, and to pair initCamera
 * with destroyCamera, because a forever observer on the PiP layout list lives between them. Most
 * slow work runs in viewModelScope on the IO dispatcher and reports back through postValue.
 */
package com.fenriro.sdk.cameraui.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.StatFs
import android.util.Log
import android.util.Size
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.fenriro.android.sdk.camera.CameraCallback
import com.fenriro.android.sdk.camera.CaptureMicParams
import com.fenriro.android.sdk.camera.Facing
import com.fenriro.sdk.arcloud.data.source.model.ArEffect
import com.fenriro.sdk.cameraui.data.CameraAREffectHandler
import com.fenriro.sdk.cameraui.data.CameraConfig
import com.fenriro.sdk.cameraui.data.CameraFacingManager
import com.fenriro.sdk.cameraui.data.CameraHelper
import com.fenriro.sdk.cameraui.data.CameraPreference
import com.fenriro.sdk.cameraui.data.CameraRecordingModesProvider
import com.fenriro.sdk.cameraui.data.CameraSessionHelper
import com.fenriro.sdk.cameraui.data.CameraTimerActionProvider
import com.fenriro.sdk.cameraui.data.CameraTimerStateProvider
import com.fenriro.sdk.cameraui.data.CheckableThumbsHolder
import com.fenriro.sdk.cameraui.data.PipConfig
import com.fenriro.sdk.cameraui.data.PipLayoutProvider
import com.fenriro.sdk.cameraui.data.SlideshowVideoDurationProvider
import com.fenriro.sdk.cameraui.data.TimerEntry
import com.fenriro.sdk.cameraui.domain.CameraMuteMicConfig
import com.fenriro.sdk.cameraui.domain.CheckableSimpleGalleryResource
import com.fenriro.sdk.cameraui.domain.PipLayoutAction
import com.fenriro.sdk.cameraui.domain.PipLayoutSettings
import com.fenriro.sdk.cameraui.domain.PipSourceParams
import com.fenriro.sdk.cameraui.domain.TakePhotoNoSpaceException
import com.fenriro.sdk.cameraui.domain.TakePhotoNoTimeException
import com.fenriro.sdk.cameraui.domain.VideoRecordingTimeline
import com.fenriro.sdk.cameraui.ui.alert.ResetDialogProvider
import com.fenriro.sdk.core.CoroutineDispatcherProvider
import com.fenriro.sdk.core.HardwareClassProvider
import com.fenriro.sdk.core.MediaResolutionProvider
import com.fenriro.sdk.core.MediaSizeResolver
import com.fenriro.sdk.core.data.AudioPlayer
import com.fenriro.sdk.core.data.AudioTrackHolder
import com.fenriro.sdk.core.data.CheckableData
import com.fenriro.sdk.core.data.DraftManager
import com.fenriro.sdk.core.data.LastMediaResourceProvider
import com.fenriro.sdk.core.data.MediaDataGalleryValidator
import com.fenriro.sdk.core.data.MediaValidationResultType
import com.fenriro.sdk.core.data.MusicPlaybackParams
import com.fenriro.sdk.core.data.Serialization
import com.fenriro.sdk.core.data.Session
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.core.data.TrackDataValidator
import com.fenriro.sdk.core.data.TrackType
import com.fenriro.sdk.core.domain.ArEffectActionParams
import com.fenriro.sdk.core.domain.AspectRatioProvider
import com.fenriro.sdk.core.domain.BackgroundSeparationActionDataProvider
import com.fenriro.sdk.core.domain.EffectPlayerActionDataProvider
import com.fenriro.sdk.core.domain.ImageToVideoMaker
import com.fenriro.sdk.core.domain.OpenGalleryMode
import com.fenriro.sdk.core.domain.ProvideMediaContentContract
import com.fenriro.sdk.core.domain.ProvideTrackContract
import com.fenriro.sdk.core.effects.CheckableArEffect
import com.fenriro.sdk.core.ext.sortWithOrder
import com.fenriro.sdk.core.media.DurationExtractor
import com.fenriro.sdk.core.media.MediaFileNameHelper
import com.fenriro.sdk.core.media.RecordingParams
import com.fenriro.sdk.core.media.VideoDetails
import com.fenriro.sdk.core.media.gallery.Empty
import com.fenriro.sdk.core.media.gallery.SimpleGalleryResource
import com.fenriro.sdk.core.media.gallery.SimpleMediaDataProvider
import com.fenriro.sdk.core.pip.PictureInPictureSourceParams
import com.fenriro.sdk.core.pip.params.PiPParamsComposition
import com.fenriro.sdk.core.ui.ContentFeatureProvider
import com.fenriro.sdk.core.ui.Event
import com.fenriro.sdk.core.ui.Speed
import com.fenriro.sdk.core.ui.alert.ConfirmationDialogProvider
import com.fenriro.sdk.token.storage.license.EditorLicenseManager
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Property initializers and the init block run in declaration order, so anything read during
 * construction must stay declared above its first use, such as screenSizeParams before
 * _pipLayoutSettingsData and the mute and record-mode LiveData before init.
 */
class CameraViewModel(
    val cameraConfig: CameraConfig,
    val supportsTrimRecordedVideo: Boolean,
    val confirmationDialogProvider: ConfirmationDialogProvider,
    val trackDataValidator: TrackDataValidator,
    val timerActionProvider: CameraTimerActionProvider,
    val timerStateProvider: CameraTimerStateProvider,
    val resetDialogProvider: ResetDialogProvider,
    predefinedPictureInPictureVideo: PictureInPictureSourceParams,
    internal val context: Context,
    private val arEffectHandler: CameraAREffectHandler,
    internal val cameraSessionHelper: CameraSessionHelper,
    private val audioTrackHolder: AudioTrackHolder,
    private val audioPlayer: AudioPlayer,
    private val lastMediaResourceProvider: LastMediaResourceProvider,
    private val cameraHelper: CameraHelper,
    internal val imageToVideoMaker: ImageToVideoMaker,
    private val mediaSizeResolver: MediaSizeResolver,
    private val mediaResolutionProvider: MediaResolutionProvider,
    private val slideshowVideoDurationProvider: SlideshowVideoDurationProvider,
    private val hardwareClassProvider: HardwareClassProvider,
    private val musicTrackProvider: ContentFeatureProvider<TrackData, Fragment>,
    private val mediaContentProvider: ContentFeatureProvider<List<Uri>, Fragment>,
    private val musicPlaybackParams: MusicPlaybackParams,
    internal val checkableThumbsHolder: CheckableThumbsHolder,
    private val cameraFacingManager: CameraFacingManager,
    internal val videoValidator: MediaDataGalleryValidator,
    private val pipLayoutProvider: PipLayoutProvider,
    private val maxGalleryVideoSources: Int,
    private val simpleMediaDataProvider: SimpleMediaDataProvider,
    private val draftManager: DraftManager,
    private val cameraPreference: CameraPreference,
    private val muteMicConfig: CameraMuteMicConfig,
    private val videoDurationExtractor: DurationExtractor,
    internal val audioDurationExtractor: DurationExtractor,
    private val aspectRatioProvider: AspectRatioProvider,
    private val recordingModesProvider: CameraRecordingModesProvider
) : ViewModel() {

    companion object {
        const val HANDS_FREE_REQUESTED_POSITION_ACCURACY = 100

        private const val TAG = "CameraViewModel"
        /**
         * Initial recording speed, and also the speed stamped on videos built from photos in
         * makeVideo.
         */
        private val DEFAULT_CAMERA_SPEED = CameraSpeed.X1.speed

        /**
         * Percentage of available free space to be taken by recorded chunks
         */
        private const val AVAILABLE_DURATION_MULTIPLIER = 0.8f

        private const val AUDIO_ROUTE_TYPE_PHONE = "Phone"
    }

    private var lastBackgroundResource: SimpleGalleryResource? = null
    // Free-space limit in ms, set only by calculateAvailableDuration. While it is still 0,
    // hasEnoughSpaceForRecording is false for any non-negative minimum chunk, and
    // checkRecordingLengthLimitReached is true for every length.
    private var recordingLengthLimit = 0L
    // Length in ms still to record for a countdown-started recording.
    // sendStartRecordingWithCountdown sets it and stopVideoRecording resets it, and 0 means no
    // requested cap.
    var requestedRecordingDurationMs = 0L
    // Duration of the selected music track in ms, kept by the selectedTrackData observer. It is 0
    // with no track or an unreadable one, which turns off the track cap in
    // getMaxRecordedTotalVideoDurationsMs.
    internal var trackDurationMs = 0L

    // Computed once at construction and null when no usable clip was given, so the clip side of
    // pipApplied and the PiP duration cap stay fixed for this instance.
    private val pipSourceParams = getPipSourceVideoParams(predefinedPictureInPictureVideo)

    val canApplyAReffects: Boolean
        get() = arEffectHandler.canApplyAReffects

    val supportsExternalMusic: Boolean
        get() = cameraConfig.supportsExternalMusic && !pipApplied

    val pipApplied: Boolean
        get() = EditorLicenseManager.getLicense().supportsPip && pipSourceParams != null

    val lastGalleryResourceData = MutableLiveData<Event<LastGalleryResourceResult>>()

    val videoRecordingTimeline =
        VideoRecordingTimeline(minRecordedTotalVideoDuration = cameraConfig.minRecordedTotalVideoDurationMs)

    private val _timerStateData = MutableLiveData<TimerEntry>()
    val timerStateData: LiveData<TimerEntry> = _timerStateData

    // The initializer writes the field directly, so the setter runs only on later assignments, and
    // only for a different value. It then rebuilds the PiP layout list for the new size while
    // keeping the checked index.
    internal var screenSizeParams = ScreenSizeParams(topOffset = 0, renderSize = drawSize)
        set(value) {
            if (field != value) {
                field = value
                updatePiPLayoutSettings()
            }
        }

    // Must stay below screenSizeParams, because getInitialPipLayoutSettings reads that property
    // while this initializer runs.
    private val _pipLayoutSettingsData = MutableLiveData(getInitialPipLayoutSettings())
    val pipLayoutSettingsData: LiveData<List<CheckableData<PipLayoutSettings>>> = _pipLayoutSettingsData

    private val _showPipHeadphonesAlertData = MutableLiveData<Boolean>()
    // Only distinct values pass, so each change of the flag yields one Event; since
    // setShouldShowHeadphonesAlert never turns it back to false, at most one Event carries true.
    val showPipHeadphonesAlertData: LiveData<Event<Boolean>> = _showPipHeadphonesAlertData
        .distinctUntilChanged()
        .map { Event(it) }

    // Pushes the checked layout's composition into the camera on every list change. Without PiP it
    // forces DEFAULT_2 instead. When no entry is checked, as after selectPipSettings with an
    // unknown item, the composition is left as it was.
    private val pipLayoutSettingsInternalObserver =
        Observer<List<CheckableData<PipLayoutSettings>>> { list ->
            if (!pipApplied) {
                cameraHelper.setPipComposition(PiPParamsComposition.DEFAULT_2)
                return@Observer
            }
            list.firstOrNull { it.checked }?.data?.let { cameraHelper.setPipComposition(it.composition) }
        }

    val state = MutableLiveData(CameraViewState.NORMAL)
    val takenPhotoData = MutableLiveData<Event<Bitmap>>()
    val clearSessionData = MutableLiveData<Event<Unit>>()
    val generatedVideoData = MutableLiveData<Event<VideoDetails?>>()
    val takePhotoAlertReason = MutableLiveData<Event<Exception>>()

    // These fields are the effect handler's own LiveData objects, so a value set here, as in
    // onCameraOpenError, is seen by every observer of the handler's data too.
    val errorToastData: MutableLiveData<Event<Exception>> = arEffectHandler.effectErrorData
    val maskEffectAppliedData = arEffectHandler.maskEffectAppliedData
    val beautificationEffectsAppliedData = arEffectHandler.beautificationEffectAppliedData
    val lutEffectAppliedData = arEffectHandler.lutEffectAppliedData
    val maskSupportTextData = arEffectHandler.maskSupportTextData
    val checkableLutsData = arEffectHandler.checkableLutsData
    val arEffectActionProvider = arEffectHandler.effectActionProvider

    val recordingLengthLimitReached = MutableLiveData<Event<Boolean>>()
    val recordingTimeLimitReached = MutableLiveData<Event<Boolean>>()

    private val _cameraError = MutableLiveData<Event<Throwable>>()
    val cameraError: LiveData<Event<Throwable>> = _cameraError

    private val _startCountdownEvent = MutableLiveData<Event<TimerEntry>>()
    val startCountdownEvent: LiveData<Event<TimerEntry>> = _startCountdownEvent

    private var _videoRecordSpeed = MutableLiveData(DEFAULT_CAMERA_SPEED)
    val videoRecordSpeed: LiveData<Speed>
        get() = _videoRecordSpeed

    // Starts from the facing remembered by cameraFacingManager; setCameraFacing writes each change
    // back there.
    private val _cameraFacing = MutableLiveData(cameraFacingManager.lastFacing)
    val cameraFacing: LiveData<Facing> = _cameraFacing

    private val _flashlightEnabled = MutableLiveData(false)
    val flashlightEnabled: LiveData<Boolean> = _flashlightEnabled

    private val _muteMicEnabled = MutableLiveData(false)
    val muteMicEnabled: LiveData<Boolean> = _muteMicEnabled

    private val _cameraRecordingFinishedData = MutableLiveData<Event<List<Long>>>()
    val cameraRecordingFinishedData: LiveData<Event<List<Long>>> = _cameraRecordingFinishedData

    private val _renderFpsData = MutableLiveData<Int>()
    val renderFpsData: LiveData<Int> = _renderFpsData

    private val _cameraFpsData = MutableLiveData<Int>()
    val cameraFpsData: LiveData<Int> = _cameraFpsData

    private val _debugMessageInfoData = MutableLiveData<String>()
    val debugMessageInfoData: LiveData<String> = _debugMessageInfoData

    private val _captureInfoData = MutableLiveData<Pair<Int, Int>>()
    val captureInfoData: LiveData<Pair<Int, Int>> = _captureInfoData

    private val _videoRecordingChangedData = MutableLiveData<Boolean>()
    val videoRecordingChangedData: LiveData<Boolean> = _videoRecordingChangedData

    private val _videoRecordingLengthData = MutableLiveData<Int>()
    val videoRecordingLengthData: LiveData<Int> = _videoRecordingLengthData

    private val _cameraRecordMode = MutableLiveData<Event<RecordMode>>()
    val cameraRecordMode: LiveData<Event<RecordMode>> = _cameraRecordMode

    val galleryThumbs: LiveData<List<CheckableSimpleGalleryResource>> = checkableThumbsHolder.checkableThumbs
    val currentSessionData = MutableLiveData<Event<Session>>()

    // True only when PiP is off and the provider offers both Video and Photo.
    val supportsAllRecordingMode: Boolean
        get() = !pipApplied &&
                recordingModesProvider.availableModes.containsAll(setOf(RecordMode.Video, RecordMode.Photo))

    private val mediaFileNameHelper = MediaFileNameHelper()
    // A mediator so prepareMaskEffects can re-sort the handler's mask list before it is published.
    private val _checkableMasksData = MediatorLiveData<List<CheckableArEffect>>()
    val checkableMasksData: LiveData<List<CheckableArEffect>> = _checkableMasksData

    val activeAudioTrack = audioTrackHolder.audioTrackData

    // Keeps the duration of the selected track in sync with the selection
    private var selectedTrackData: TrackData? by Delegates.observable<TrackData?>(null) { _, _, newTrackData ->
        trackDurationMs = newTrackData?.let {
            // runCatching turns any failure, including a URI that is not a file, into a duration
            // of 0.
            runCatching { audioDurationExtractor.extractDurationMilliSec(it.localUri.toFile().path) }.getOrNull()
        } ?: 0L
    }

    // Can go negative when the maximum shrinks below what is recorded. For example, picking a
    // non-looping 20000 ms track after 25000 ms were recorded gives -5000.
    val availableDurationMs: Long
        get() = getMaxRecordedTotalVideoDurationsMs() - videoRecordingTimeline.recordedDurationMs()

    private val _cameraOpening = MutableLiveData(false)
    val cameraOpening: LiveData<Boolean> = _cameraOpening

    // Makes isOpenPipSettings answer true at most once per instance.
    private var pipSettingsWasNotOpened = true

    // The initial mute comes from the PiP or normal setting of muteMicConfig. The initial record
    // mode is Video with PiP, otherwise the provider's first mode, or Video when the provider
    // lists none.
    init {
        setMuteMic(
            shouldMute = if (pipApplied) {
                muteMicConfig.muteInPipMode
            } else {
                muteMicConfig.muteInNormalMode
            }
        )

        _cameraRecordMode.value =
            Event(
                if (pipApplied) {
                    RecordMode.Video
                } else {
                    recordingModesProvider.availableModes.firstOrNull() ?: RecordMode.Video
                }
            )
    }

    fun isNormalState() = state.value == CameraViewState.NORMAL

    fun isExpandState() =
        state.value == CameraViewState.TOGGLE_COLOR_EFFECTS || state.value == CameraViewState.TOGGLE_MASKS

    fun isSpeedOptionsState() = state.value == CameraViewState.SPEED_OPTIONS_OPEN

    /**
     * Toggles masks and color effects panels: requesting the current panel again returns to NORMAL.
     */
    fun handleState(newState: CameraViewState) {
        val currentState = state.value
        // Example: with TOGGLE_MASKS showing, TOGGLE_MASKS gives NORMAL and TOGGLE_COLOR_EFFECTS
        // switches panels; any other requested state is taken as is.
        state.value = when (newState) {
            CameraViewState.TOGGLE_MASKS, CameraViewState.TOGGLE_COLOR_EFFECTS ->
                if (newState == currentState) CameraViewState.NORMAL else newState
            else -> newState
        }
    }

    // Hands the host fragment to both content providers for their later requestContent and
    // handleResult calls. The effect handler loads its data in viewModelScope, so that work is
    // cancelled with this ViewModel.
    fun onCreate(hostFragment: WeakReference<Fragment>) {
        mediaContentProvider.init(hostFragment)
        musicTrackProvider.init(hostFragment)
        arEffectHandler.prepareData(viewModelScope)
    }

    override fun onCleared() {
        arEffectHandler.release()
        super.onCleared()
    }

    // Steps in order: listen for surface size changes, initialise the camera with the current
    // facing (BACK if unset), post the session, and set the PiP source (EMPTY without a clip).
    // Last, it attaches the forever observer that destroyCamera removes.
    fun initCamera(surfaceView: SurfaceView) {
        getSurfaceSize(surfaceView)
        cameraHelper.init(
            surfaceView = surfaceView,
            callback = cameraCallback,
            drawSize = drawSize,
            hardwareClass = hardwareClassProvider.provideHardwareClass(),
            facing = cameraFacing.value ?: Facing.BACK
        )
        updateCurrentSession()

        cameraHelper.setPipVideoSource(pipSourceParams?.params ?: PictureInPictureSourceParams.EMPTY)

        // observeForever delivers the current list at once, so the PiP composition is applied
        // right after the camera is initialised.
        pipLayoutSettingsData.observeForever(pipLayoutSettingsInternalObserver)
    }

    // The opening flag stays true until onFirstFrameAcquired or closeCamera clears it. The last
    // gallery item is loaded only when permission is granted and the gallery is supported.
    fun openCamera(hasGalleryPermission: Boolean) {
        cameraHelper.open(flashlightEnabled = _flashlightEnabled.value ?: false)
        if (hasGalleryPermission && cameraConfig.supportsGallery) loadLastGalleryResource()

        _cameraOpening.value = true
    }

    fun closeCamera() {
        cameraHelper.close()
        _cameraOpening.value = false
    }

    // Pairs with initCamera; without it the forever observer stays attached to this ViewModel's
    // LiveData.
    fun destroyCamera() {
        audioPlayer.release()
        cameraHelper.destroy()
        pipLayoutSettingsData.removeObserver(pipLayoutSettingsInternalObserver)
    }

    fun toggleCameraFacing() {
        // An unset facing is treated as FRONT before its opposite is taken.
        setCameraFacing((cameraFacing.value ?: Facing.FRONT).opposite())
    }

    fun setCameraFacing(newFacing: Facing) {
        // Stored in cameraFacingManager first, so a later CameraViewModel built with the same
        // manager starts from this facing.
        cameraFacingManager.lastFacing = newFacing
        cameraHelper.setCameraFacing(newFacing)
        _cameraFacing.value = newFacing
    }

    fun toggleEnableFlashlight() {
        setEnableFlashlight(!(_flashlightEnabled.value ?: false))
    }

    fun setEnableFlashlight(enable: Boolean) {
        cameraHelper.setFlashlightEnabled(enable)
        _flashlightEnabled.value = enable
        cameraHelper.setFlashlightEnabled(enable)
    }

    fun toggleEnableMicrophone() {
        // An unset flag counts as muted, so the first toggle then unmutes.
        val mutedNow = _muteMicEnabled.value ?: true
        setMuteMic(!mutedNow)
    }

    private fun setMuteMic(shouldMute: Boolean) {
        // Every mute change re-evaluates the PiP headphones alert.
        _muteMicEnabled.value = shouldMute
        setShouldShowHeadphonesAlert()
    }

    // Example: a limit of 120000 ms with a minimum chunk of 3000 ms gives true. The result stays
    // false until calculateAvailableDuration has set the limit.
    fun hasEnoughSpaceForRecording(): Boolean = recordingLengthLimit > getMinRecordedChunkVideoDurationMs()

    fun notifyVideoLengthChanged() =
        cameraHelper.notifyVideoLengthChanged(videoRecordingTimeline.recordedDurationMs())

    // Compares the running length against the free-space limit and posts the result on every call,
    // whether true or false.
    fun checkRecordingLengthLimitReached(recordingLength: Int): Boolean {
        val recordingLengthLimitReached = recordingLength >= recordingLengthLimit
        this@CameraViewModel.recordingLengthLimitReached.value = Event(recordingLengthLimitReached)
        return recordingLengthLimitReached
    }

    fun checkRecordingTimeLimitReached(recordingTime: Int): Boolean {
        // Because && binds tighter than ||, the limit is reached in two cases. One is when
        // recordingTime plus the speed-scaled margin reaches availableDurationMs. The other is
        // when a countdown length was requested and recordingTime reaches it. Example: available
        // 10000, speed 1 (margin 67), time 9940 gives 10007, so the limit is reached; 9930 gives
        // 9997, so it is not.
        val recordingTimeLimitReached = recordingTime + getRecordingTimeAdditionalValue() >=
            availableDurationMs.toFloat()
            || requestedRecordingDurationMs != 0L
            && recordingTime >= requestedRecordingDurationMs
        this@CameraViewModel.recordingTimeLimitReached.value =
            Event(recordingTimeLimitReached)
        return recordingTimeLimitReached
    }

    fun applyZoom(zoom: Int) {
        // Zoom and exposure go straight to the SDK manager of the effect handler rather than
        // through CameraHelper.
        arEffectHandler.sdkManager.applyCameraZoom(zoom)
    }

    fun applyExposureAtPoint(xPosition: Float, yPosition: Float, width: Int, height: Int) {
        arEffectHandler.sdkManager.applyAEPoint(xPosition, yPosition, width, height, false)
    }

    fun getMaskTouchListener(): View.OnTouchListener? = arEffectHandler.sdkManager.getEffectPlayer().onTouchListener

    /**
     * Checks the availability of recording - time left and free space on the device.
     */
    fun isVideoRecordingAvailable(): Boolean {
        // Example: maximum 60000 ms, minimum chunk 3000 ms, recorded 57500 ms fails because
        // another minimum chunk would no longer fit. Either failure, time or space, posts
        // TakePhotoNoTimeException.
        val canRecordVideo =
            videoRecordingTimeline.recordedDurationMs() < getMaxRecordedTotalVideoDurationsMs() - getMinRecordedChunkVideoDurationMs() &&
                    hasEnoughSpaceForRecording()
        if (!canRecordVideo) takePhotoAlertReason.value = Event(
            TakePhotoNoTimeException()
        )
        return canRecordVideo
    }

    fun getMusicTrackData() = selectedTrackData

    /**
     * Returns available minimal total duration of recorded video.
     */
    fun getMinRecordedTotalVideoDurationsMs(): Long =
        cameraConfig.minRecordedTotalVideoDurationMs

    /**
     * Returns available minimal chunk duration of recorded video.
     */
    fun getMinRecordedChunkVideoDurationMs(): Long =
        cameraConfig.minRecordedChunkVideoDurationMs

    /**
     * Returns max available total duration of recorded video.
     * Video duration will be limited to the PiP video or track duration.
     */
    fun getMaxRecordedTotalVideoDurationsMs(): Long {
        // The PiP clip takes precedence: with a clip, the track is ignored even when it is
        // shorter. The track limits only when playback does not loop and its duration is known.
        // Example: config 60000 with a non-looping 45000 ms track gives 45000.
        var maxRecordedTotalVideoDurationsMs = cameraConfig.maxRecordedTotalVideoDurationMs

        val pipSourceParams = pipSourceParams
        if (pipSourceParams != null) {
            maxRecordedTotalVideoDurationsMs =
                min(maxRecordedTotalVideoDurationsMs, pipSourceParams.durationMs)
        } else if (!musicPlaybackParams.shouldLoopPlayback && trackDurationMs != 0L) {
            maxRecordedTotalVideoDurationsMs =
                min(maxRecordedTotalVideoDurationsMs, trackDurationMs)
        }

        return maxRecordedTotalVideoDurationsMs
    }

    fun calculateAvailableDuration() {
        // Converts free bytes in the recordings folder to bits and divides by the bit rate for the
        // current preview size and speed. It keeps AVAILABLE_DURATION_MULTIPLIER of that, floors
        // it as seconds and stores it in ms. Example: 1,000,000,000 free bytes are 8e9 bits; at a
        // rate of 8,000,000 that gives 1000, times 0.8 is 800, stored as 800000 ms.
        val cameraRecordingsStorage = cameraSessionHelper
            .cameraRecordingsStorage
        val availableBits = StatFs(cameraRecordingsStorage.path).availableBytes * 8f
        val previewResolution = drawSize
        val commonBitRate = RecordingParams.getCommonBitRate(
            previewResolution.getWidth(),
            previewResolution.getHeight(),
            videoRecordingSpeedValue.value
        )
        val recordLengthLimitSeconds = floor(availableBits / commonBitRate * AVAILABLE_DURATION_MULTIPLIER).toLong()
        recordingLengthLimit = TimeUnit.MILLISECONDS.convert(
            recordLengthLimitSeconds,
            TimeUnit.SECONDS
        )
    }

    private fun loadLastGalleryResource() {
        // Uses the Main dispatcher because the result is written with value, which LiveData allows
        // only on the main thread.
        launchCoroutine(Dispatchers.Main) {
            lastGalleryResourceData.value =
                when (val lastMediaResource = lastMediaResourceProvider.getLastGalleryResource()) {
                    null -> Event(LastGalleryResourceResult.NotAvailable)
                    else -> Event(LastGalleryResourceResult.Content(lastMediaResource))
                }
        }
    }

    val videoRecordingSpeedValue: Speed
        get() = _videoRecordSpeed.value ?: error("'speed' must be set!")

    fun isOpenPipSettings(pipConfig: PipConfig?): Boolean {
        // All four conditions must hold, and the flag is cleared on the first success, so later
        // calls return false.
        if (pipApplied && pipConfig != null && pipConfig.openPipSettings && pipSettingsWasNotOpened) {
            pipSettingsWasNotOpened = false
            return true
        }
        return false
    }

    /**
     * Prepares effects for serialization.
     *
     * @return [List] of string identifiers of applied effects. Effect identifier is last part of its path.
     */
    internal fun prepareEffectsForSerialization(): List<String> {
        val list = mutableListOf<String>()

        val isBeautyEffectApplied =
            arEffectHandler.beautificationEffectAppliedData.value?.peekContent() == true
        // Mask and beauty share a single entry built from the current action provider's effect
        // path. At most one such entry is written, and none while the provider holds null.
        if (arEffectHandler.isMaskApplied || isBeautyEffectApplied) {
            arEffectActionProvider.value?.let {
                list.add(
                    Serialization.prepareMaskEffect(
                        it.effectInfo.path.substringAfterLast(
                            "/"
                        )
                    )
                )
            }
        }
        // Added independently of the mask entry, so the list holds zero, one or two names.
        if (arEffectHandler.isLutEffectApplied) {
            list.add(
                Serialization.prepareLutEffect(
                    arEffectHandler.lastLutEffect.uri.substringAfterLast(
                        "/"
                    )
                )
            )
        }

        return list
    }

    fun setSpeed(speed: Speed) {
        // The free-space limit depends on speed but is only recomputed when
        // calculateAvailableDuration runs again.
        _videoRecordSpeed.value = speed
    }

    fun setTimerState(state: TimerEntry) {
        _timerStateData.value = state
    }

    // True as soon as any chunk is in the timeline.
    fun containsChanges(): Boolean = !videoRecordingTimeline.isEmpty()

    /**
     * Calls [CameraHelper.takePhoto].
     */
    fun takePhoto() {
        cameraHelper.takePhoto()
    }


    // Routes through setActiveAudioTrack, which clears the holder and the selection but does not
    // touch the audio player; updateSelectedMusicTrack is the path that resets the player.
    fun clearMusicTrack() = setActiveAudioTrack(null)

    /**
     * Updates audio player.
     *
     * @param trackData selected audio track
     * @return flag of selected track data was changed
     */
    fun updateSelectedMusicTrack(trackData: TrackData?): Boolean {
        // The player is prepared or reset even when the track is unchanged.
        updateAudioPlayer(trackData)

        return if (selectedTrackData != trackData) {
            selectedTrackData = trackData
            // Clearing the track always unmutes; choosing one mutes only when muteWithAudioTrack
            // is set. Example: with that flag on, picking a track mutes and a later null unmutes.
            setMuteMic(muteMicConfig.muteWithAudioTrack && trackData != null)
            true
        } else {
            false
        }
    }

    fun startVideoRecording() {
        // The mode Event is posted from an IO coroutine, so observers may see Video only after
        // this returns.
        launchCoroutine { _cameraRecordMode.postValue(Event(RecordMode.Video)) }

        // No mic when capture is off. Echo cancelling is used when a music track is loaded or PiP
        // is applied. Plain capture covers everything else.
        val captureMicParams = when {
            !shouldCaptureAudio() -> CaptureMicParams.NO_CAPTURE
            containsAudio() || pipApplied -> CaptureMicParams.CAPTURE_WITH_ECHO_CANCELER
            else -> CaptureMicParams.CAPTURE
        }
        arEffectHandler.sdkManager
            .startVideoRecording(
                cameraSessionHelper.cameraRecordingsStorage,
                generateRecordFileName(),
                captureMicParams,
                videoRecordingSpeedValue.value,
            )
    }

    fun stopVideoRecording() {
        // Resetting the requested duration keeps a countdown length from capping the next
        // recording.
        cameraHelper.stopVideoRecording()
        launchCoroutine { currentSessionData.postValue(Event(cameraSessionHelper.currentSession)) }
        requestedRecordingDurationMs = 0L
    }

    private fun buildArEffectActionParams(
        arEffectActionDataProvider: EffectPlayerActionDataProvider?
    ): ArEffectActionParams =
        if (arEffectActionDataProvider is BackgroundSeparationActionDataProvider) {
            // Only background separation gets a parameter: the last checked gallery thumb, or
            // Empty when none is checked.
            checkableThumbsHolder.getLastChecked()?.let { ArEffectActionParams.BackgroundFile(it) }
                ?: ArEffectActionParams.Empty
        } else {
            ArEffectActionParams.Empty
        }

    private fun shouldCaptureAudio() : Boolean =
        if (cameraConfig.supportsMuteMic) {
            !(_muteMicEnabled.value ?: false)
        } else {
            !containsAudio()
        }

    fun handleBeautyMask(applied: Boolean) {
        if (applied) applyBeautyMask() else cancelBeautyEffect()
    }

    private fun applyBeautyMask() {
        arEffectHandler.applyBeautyEffect()
    }

    fun toggleEnableBeauty() {
        arEffectHandler.toggleBeautyEffect()
    }

    fun setBeautyAsLastEffect(enabled: Boolean) {
        arEffectHandler.setBeautyEffect(enabled)
    }

    fun toggleLastLutEffect(checkableEffect: CheckableArEffect) {
        arEffectHandler.toggleLastLutEffect(checkableEffect)
    }

    fun setLastLutEffect(checkableEffect: CheckableArEffect) {
        arEffectHandler.setLastLutEffect(checkableEffect)
    }

    fun toggleLastMaskEffect(checkableArEffect: CheckableArEffect) {
        arEffectHandler.toggleLastMaskEffect(checkableArEffect)
    }

    fun setLastMaskEffect(checkableArEffect: CheckableArEffect) {
        arEffectHandler.setLastMaskEffect(checkableArEffect)
    }

    fun downloadEffect(checkableArEffect: CheckableArEffect) {
        arEffectHandler.downloadEffect(checkableArEffect, viewModelScope)
    }

    fun getStopRecordingDelayMs(currentProgressMs: Int): Long {
        // Time still needed for the chunk to reach the minimum, scaled by speed. Example: minimum
        // 3000 ms, progress 1000 ms and speed 2 give 4000. Progress past the minimum gives a
        // negative value.
        val additionalTimeMs =
            (getMinRecordedChunkVideoDurationMs() - currentProgressMs) * videoRecordingSpeedValue.value
        return additionalTimeMs.roundToLong()
    }

    /**
     * Subscribes to AR masks and keeps them sorted in the initial masks order,
     * with "Background" and "XYScanner" masks given priority.
     */
    fun prepareMaskEffects() {
        // Clearing and removing the old source first lets this run repeatedly, since
        // MediatorLiveData rejects adding the same source again with a different observer.
        _checkableMasksData.value = emptyList()
        _checkableMasksData.removeSource(arEffectHandler.checkableArMasksData)

        val maskNamesOnTop = listOf("Background", "XYScanner")
        // The order is captured once here; every later list from the handler is sorted into it by
        // effect name.
        val initMaskOrder = arEffectHandler.getSortedMasksNames(maskNamesOnTop) { it.name }

        _checkableMasksData.addSource(arEffectHandler.checkableArMasksData) { given ->
            _checkableMasksData.value = given.sortWithOrder(initMaskOrder) { it.arEffect.name }
        }
    }

    private fun setShouldShowHeadphonesAlert() {
        // The flag is sticky: it only moves from false to true. It turns true when PiP is applied
        // and the mic is not known to be muted, with an unset mute counting as not muted.
        _showPipHeadphonesAlertData.value = (_showPipHeadphonesAlertData.value ?: false)
                || pipApplied && _muteMicEnabled.value != true
    }

    private fun playAudio() {
        val loop = musicPlaybackParams.shouldLoopPlayback
        // Resumes the track where the recorded video would be in it, so music stays aligned across
        // chunks.
        val trackRecentPosition: Long = calculateMusicTrackRecentPos(loop)
        if (cameraConfig.supportsAudioRateEqualsVideoSpeed) {
            // Audio plays at the rate opposite to the recording speed
            audioPlayer.setSpeed(videoRecordingSpeedValue.opposite.value)
        }
        audioPlayer.play(loop, trackRecentPosition)
    }

    private fun calculateMusicTrackRecentPos(loop: Boolean): Long {
        // Example of the looping wrap: a 30000 ms track with a 70000 ms position gives 10000.
        // Without looping 70000 is returned even past the track's end. Read errors and a missing
        // track both fall back to recordedDurationMs.
        val trackRecentPosition: Long =
            selectedTrackData?.let { trackLocalData ->
                try {
                    val filePath = trackLocalData.localUri.toFile().path
                    val duration = audioDurationExtractor.extractDurationMilliSec(filePath)
                    val currentPosition =
                        if (cameraConfig.supportsAudioRateEqualsVideoSpeed) {
                            videoRecordingTimeline.recordedDurationMs()
                        } else {
                            videoRecordingTimeline.recordedDurationNormalSpeed()
                        }
                    val trackRepeatCount = currentPosition / duration

                    if (loop && trackRepeatCount >= 1) {
                        abs(currentPosition % duration)
                    } else {
                        currentPosition
                    }
                } catch (exception: IOException) {
                    Log.w(TAG, "${DurationExtractor::class.java.simpleName} exception: ${exception.message}")
                    null
                } catch (exception: IllegalArgumentException) {
                    Log.w(TAG, "${DurationExtractor::class.java.simpleName} exception: ${exception.message}")
                    null
                }
            } ?: videoRecordingTimeline.recordedDurationMs()
        return trackRecentPosition
    }

    private fun pauseAudio() {
        audioPlayer.pause()
    }

    fun requestTrack(context: Context, lastTrackData: TrackData?): ContentFeatureProvider.Result<TrackData> {
        // Passes the last chosen track and the minimum total video duration to the track picker.
        return musicTrackProvider.requestContent(
            context,
            ProvideTrackContract.createBundle(
                TrackType.ALL,
                lastTrackData,
                getMinRecordedTotalVideoDurationsMs()
            )
        )
    }

    fun handleTrack(
        hostFragment: WeakReference<Fragment>,
        intent: Intent,
        block: (TrackData) -> Unit
    ) {
        musicTrackProvider.handleResult(hostFragment, intent, block)
    }

    fun requestMediaData(context: Context, mode: OpenGalleryMode): ContentFeatureProvider.Result<List<Uri>> {
        // Normal mode caps the pick at maxGalleryVideoSources and background mode at one item; any
        // other mode sends an empty bundle.
        return mediaContentProvider.requestContent(
            context,
            when (mode) {
                OpenGalleryMode.NORMAL -> ProvideMediaContentContract.createBundle(
                    mode,
                    limitSourcesCount = maxGalleryVideoSources
                )
                OpenGalleryMode.FEATURE_BACKGROUND -> ProvideMediaContentContract.createBundle(
                    mode,
                    limitSourcesCount = 1
                )
                else -> bundleOf()
            }
        )
    }

    fun handleMediaData(
        hostFragment: WeakReference<Fragment>,
        intent: Intent,
        block: (List<Uri>) -> Unit
    ) {
        mediaContentProvider.handleResult(hostFragment, intent, block)
    }

    fun hasEnoughSpaceForSlideshow(): Boolean {
        // Both slideshow checks post an alert Event on failure, so callers only need the returned
        // flag.
        val hasEnoughSpace =
            cameraSessionHelper.hasEnoughSpace(slideshowVideoDurationProvider.slideshowVideoDuration)
        if (!hasEnoughSpace) takePhotoAlertReason.value = Event(TakePhotoNoSpaceException())
        return hasEnoughSpace
    }

    fun hasTimeLengthForSlideshow(): Boolean {
        // Equality is allowed: maximum 60000, slideshow 3000 and recorded 57000 still fit, while
        // 57001 does not.
        val hasTimeLeft = videoRecordingTimeline.recordedDurationMs() <=
            getMaxRecordedTotalVideoDurationsMs() -
            slideshowVideoDurationProvider.slideshowVideoDuration
        if (!hasTimeLeft) takePhotoAlertReason.value = Event(TakePhotoNoTimeException())

        return hasTimeLeft
    }

    fun setTakenPicture(picture: Bitmap) {
        takenPhotoData.value = Event(picture)
    }

    // Extra time in ms added to the recorded length when checking the time limit, scaled by speed
    private fun getRecordingTimeAdditionalValue() = ceil(66.666664f / (_videoRecordSpeed.value?.value ?: 1f))

    fun sendStartRecordingWithCountdown(totalRequestedDurationMs: Long) {
        // Stores what remains of the requested total: 15000 requested with 5000 recorded gives
        // 10000. This is later compared with each recording's time. No countdown Event is sent
        // while no timer state is set, but the request is still stored.
        requestedRecordingDurationMs = totalRequestedDurationMs - videoRecordingTimeline.recordedDurationMs()

        _timerStateData.value?.let { timerEntry ->
            _startCountdownEvent.value = Event(timerEntry)
        }
    }

    fun convertToSimpleGalleryResource(uri: Uri?): SimpleGalleryResource {
        // A null URI, or one the provider cannot convert, gives Empty.
        return if (uri != null) {
            simpleMediaDataProvider.convertToSimpleGalleryResource(uri) ?: Empty()
        } else {
            Empty()
        }
    }

    fun applySelectedBackground(galleryResource: SimpleGalleryResource) {
        // The resource is always remembered, but it is checked for background separation only when
        // no thumb is checked yet.
        this.lastBackgroundResource = galleryResource

        launchCoroutine {

            if (checkableThumbsHolder.getLastChecked() == null) {
                checkableThumbsHolder.selectForBgSeparation(galleryResource)
            }
        }
    }

    fun selectPipSettings(settings: PipLayoutSettings) {
        val currentSettings = pipLayoutSettingsData.value ?: emptyList()
        // An unknown item gives index -1, so the rebuilt list has nothing checked and the observer
        // leaves the composition unchanged. Rebuilding from the provider also drops changes
        // handlePipAction made to the previously checked item.
        val oldPosition = currentSettings.indexOfFirst { it.checked }
        val newPosition = currentSettings.indexOfFirst { it.data == settings }

        if (oldPosition != newPosition)
            _pipLayoutSettingsData.value = getInitialPipLayoutSettings(newPosition)
    }

    fun handlePipAction(action: PipLayoutAction) {
        // Only the checked item is replaced, by the result of handleAction. Without a checked item
        // the same items are posted again, and a null list stays null.
        _pipLayoutSettingsData.value = pipLayoutSettingsData.value?.map {
            if (it.checked)
                CheckableData(it.data.handleAction(action), true)
            else
                it
        }
    }

    fun setRecordMode(recordMode: RecordMode) {
        _cameraRecordMode.value = Event(recordMode)
    }

    // Builds a fresh list from the provider for the current screen size; an index outside the list
    // leaves every item unchecked.
    private fun getInitialPipLayoutSettings(checkedPosition: Int = 0) =
        pipLayoutProvider.provide(
            topOffset = screenSizeParams.topOffset,
            renderSize = screenSizeParams.renderSize
        ).mapIndexed { index, settings -> CheckableData(settings, index == checkedPosition) }

    private fun updatePiPLayoutSettings() {
        val currentSettings = pipLayoutSettingsData.value ?: emptyList()
        // max keeps the first item checked when none was, for example after selectPipSettings with
        // an unknown item.
        val checkedPosition = max(0, currentSettings.indexOfFirst { it.checked })
        _pipLayoutSettingsData.value = getInitialPipLayoutSettings(checkedPosition)
    }

    private fun getSurfaceSize(surfaceView: SurfaceView) {
        // Only size changes matter: each one replaces renderSize, and the screenSizeParams setter
        // rebuilds the PiP layouts when the value differs.
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) = Unit

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                this@CameraViewModel.screenSizeParams = screenSizeParams.copy(renderSize = Size(width, height))
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) = Unit
        })
    }

    private fun updateAudioPlayer(trackData: TrackData?) {
        if (trackData == null) {
            resetAudio()
        } else {
            prepareAudio(trackData.localUri)
        }
    }

    private fun prepareAudio(trackUri: Uri) {
        audioPlayer.prepareTrack(trackUri)
    }

    private fun resetAudio() {
        audioPlayer.reset(true)
    }

    private fun containsAudio(): Boolean = audioPlayer.hasTrack()

    private fun generateRecordFileName(): String = mediaFileNameHelper.generateTimestampName()

    private fun getPipSourceVideoParams(params: PictureInPictureSourceParams): PipSourceParams? {
        // Returns null, which leaves PiP off, when the URI is empty, fails validation, or has a
        // duration that cannot be read; IllegalArgumentException and IOException are logged and
        // swallowed.
        var pipSourceParams: PipSourceParams? = null
        if (params.uri != Uri.EMPTY &&
            videoValidator.getValidationResult(params.uri) == MediaValidationResultType.VALID_FILE
        ) {
            try {
                val durationMs = videoDurationExtractor.extractDurationMilliSec(context, params.uri)
                pipSourceParams = PipSourceParams(params, durationMs)
            } catch (exception: IllegalArgumentException) {
                Log.w(TAG, "${DurationExtractor::class.java.simpleName} exception: ${exception.message}")
            } catch (exception: IOException) {
                Log.w(TAG, "${DurationExtractor::class.java.simpleName} exception: ${exception.message}")
            }
        }
        return pipSourceParams
    }

    // Recomputed on every read from the optimal preview size and the current aspect ratio, so
    // successive reads can differ if the ratio changes.
    private val drawSize: Size
        get() = mediaSizeResolver.resolveSize(
            mediaResolutionProvider.provideOptimalCameraPreviewSize(),
            aspectRatioProvider.provide()
        )

    // Defaults to the IO dispatcher, which is why the bodies launched here publish LiveData with
    // postValue.
    private inline fun launchCoroutine(
        context: CoroutineContext = CoroutineDispatcherProvider.IO,
        crossinline body: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(context) { body() }

    //region CameraCallback
    private val cameraCallback = object : CameraCallback {
        override fun onTextureFrameRendered(
            textureId: Int,
            renderSize: Size,
            timestamp: Long,
            matrix: FloatArray
        ) = Unit

        override fun onFirstFrameAcquired() {
            _cameraOpening.value = false
        }

        override fun onCameraOpenError(errorMessage: String) {
            errorToastData.value = Event(Exception(errorMessage))
        }

        override fun onCameraStatus(opened: Boolean) {
            //Ignored
        }

        override fun onPictureTaken(picture: Bitmap) {
            setTakenPicture(picture)
        }

        override fun onProcessCameraPhoto(photo: ByteBuffer, width: Int, height: Int) {
            processPhotoBuffer(photo, width, height)
        }

        override fun onVideoRecordingFinished(
            videoChunkFile: File,
            recordingLength: Long,
        ) {
            // A zero or negative length adds nothing, but the length notification and the chunk
            // duration list are still sent. A real chunk joins the timeline at once with the
            // current speed. Saving it to the session and posting the session happen later on IO.
            if (recordingLength > 0) {
                videoRecordingTimeline.add(
                    CameraVideoDetails(
                        recordingLength,
                        videoRecordingSpeedValue.value,
                        videoChunkFile.toUri()
                    )
                )
                launchCoroutine {
                    cameraSessionHelper.addVideoToSession(videoChunkFile, prepareEffectsForSerialization())
                    currentSessionData.postValue(Event(cameraSessionHelper.currentSession))
                }
            }

            notifyVideoLengthChanged()
            _cameraRecordingFinishedData.value = Event(videoRecordingTimeline.list().map { it.durationMs })
        }

        override fun onVideoRecordingInProgress(recordingLength: Int) {
            _videoRecordingLengthData.value = recordingLength
            // check recording reached
            if (!checkRecordingLengthLimitReached(recordingLength)) {
                checkRecordingTimeLimitReached(recordingLength)
            }
        }


        override fun onDrawFPSChanged(fps: Int) {
            _renderFpsData.value = fps
        }

        override fun onCameraFPSChanged(fps: Int) {
            _cameraFpsData.value = fps
        }

        override fun onDebugMessageInfoAvailable(messageInfo: String) {
            _debugMessageInfoData.value = messageInfo
        }

        override fun onCaptureInfo(sensetivity: Int, exposureTime: Int) {
            _captureInfoData.value = Pair(sensetivity, exposureTime)
        }

        override fun onVideoRecordingChanged(started: Boolean) {
            _videoRecordingChangedData.postValue(started)
            // Music follows recording: it starts from the mapped track position when recording
            // starts and pauses when it stops.
            if (started) playAudio() else pauseAudio()
        }

        override fun onCameraError(error: Throwable) {
            _cameraError.value = Event(error)
        }
    }

    //endregion

    fun processPhotoBuffer(photo: ByteBuffer, width: Int, height: Int) {
        // Saves the raw photo buffer into the session on IO, then posts the updated session;
        // reached from onProcessCameraPhoto.
        launchCoroutine {
            cameraSessionHelper.savePhoto(photo, width, height)
            currentSessionData.postValue(Event(cameraSessionHelper.currentSession))
        }
    }

    fun setActiveAudioTrack(trackData: TrackData?) {
        // Runs on IO. A track without a local URI, or one failing validation, clears both the
        // holder and the selection; a valid one is stored in both. Each assignment also refreshes
        // trackDurationMs through the observer.
        launchCoroutine {
            if (trackData?.localUri != null) {
                selectedTrackData = if (trackDataValidator.isValid(trackData)) {
                    audioTrackHolder.setAudioTrackData(trackData)
                    trackData
                } else {
                    audioTrackHolder.setAudioTrackData(null)
                    null
                }
            } else {
                audioTrackHolder.setAudioTrackData(null)
                selectedTrackData = null
            }
        }
    }

    fun clearLastSession() {
        // Order matters: clear the stored session and post it, then empty the timeline and finally
        // signal that the session was cleared.
        launchCoroutine {
            cameraSessionHelper.clearLastSession()
            currentSessionData.postValue(Event(cameraSessionHelper.currentSession))
            videoRecordingTimeline.clear()
            clearSessionData.postValue(Event(Unit))
        }
    }

    private fun cancelBeautyEffect() {
        launchCoroutine { arEffectHandler.cancelBeautyEffect() }
    }

    fun cancelMask() {
        launchCoroutine { arEffectHandler.cancelMask() }
    }

    fun cancelLut() {
        launchCoroutine { arEffectHandler.cancelLut() }
    }

    fun deleteRecording(uri: Uri) {
        // The session helper returns the updated session, which is posted. The timeline entry is
        // removed by the URI's string form, and an emptied timeline triggers the clear signal.
        launchCoroutine {
            currentSessionData.postValue(Event(cameraSessionHelper.deleteFileFromSession(uri)))

            // remove handled video recording from list
            val videoUri = uri.toString()
            videoRecordingTimeline.remove(videoUri)

            if (videoRecordingTimeline.isEmpty()) {
                clearSessionData.postValue(Event(Unit))
            }
        }
    }

    fun applyLutEffect(colorEffectUri: String?) {
        launchCoroutine {
            arEffectHandler.applyLutEffect(colorEffectUri)
        }
    }

    fun applyMaskEffect(arEffect: ArEffect) {
        launchCoroutine {
            arEffectHandler.applyMaskEffect(arEffect)
        }
    }

    fun onEffectActivated() {
        launchCoroutine { arEffectHandler.onEffectActivated() }
    }

    fun makeVideo(picture: Bitmap) {
        // Builds a slideshow-length video from the photo on IO and posts it at default speed; the
        // result is not added to the timeline here.
        launchCoroutine {
            val durationMs = slideshowVideoDurationProvider.slideshowVideoDuration
            val videoUri = imageToVideoMaker.makeVideo(picture, durationMs)
            generatedVideoData.postValue(
                Event(CameraVideoDetails(durationMs, DEFAULT_CAMERA_SPEED.value, videoUri))
            )
        }
    }

    fun prepareResourcesForBackground() {
        launchCoroutine { imageToVideoMaker.prepareResourcesForBackground() }
    }

    fun toggleBgSeparationSelection(galleryResource: SimpleGalleryResource) {
        launchCoroutine {

            checkableThumbsHolder.toggleBgSelection(galleryResource)
        }
    }

    fun selectForBgSeparation(galleryResource: SimpleGalleryResource) {
        launchCoroutine {
            checkableThumbsHolder.selectForBgSeparation(galleryResource)
        }
    }

    fun updateCurrentSession() {
        launchCoroutine {
            currentSessionData.postValue(Event(cameraSessionHelper.currentSession))
        }
    }

    // Outcome of loadLastGalleryResource: the provider's last resource URI, or NotAvailable when
    // the provider returns null.
    sealed class LastGalleryResourceResult {
        data class Content(val sourceUri: Uri) : LastGalleryResourceResult()
        object NotAvailable : LastGalleryResourceResult()
    }
}
