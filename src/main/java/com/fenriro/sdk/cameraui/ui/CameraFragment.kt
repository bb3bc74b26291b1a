/*
 * Runs the camera recording screen. It connects a shared CameraViewModel to a CameraOverlayView:
 * overlay buttons, gestures and record-mode tabs become view-model calls, and LiveData from the
 * view model becomes overlay updates, snackbars and dialogs. Recorded clips collect in the view
 * model's videoRecordingTimeline, and the fragment mirrors their durations on the overlay. On
 * Next, the list goes to the host's OnActionCallback for the trimmer or the editor. Call order
 * matters: onAttach resolves host callbacks, onViewCreated builds camera, overlay and observers,
 * onResume opens the camera once permissions allow, and onPause closes it.
 */
package com.fenriro.sdk.cameraui.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.TooltipCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toFile
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

import com.fenriro.android.sdk.camera.Facing
import com.fenriro.sdk.arcloud.data.source.EffectNotFoundException
import com.fenriro.sdk.arcloud.data.source.EffectsServerException
import com.fenriro.sdk.arcloud.data.source.MaskNotFoundException
import com.fenriro.sdk.arcloud.data.source.NotEnoughDiskSpaceException
import com.fenriro.sdk.arcloud.data.source.model.ArEffect
import com.fenriro.sdk.arcloud.ext.UnpackFileException
import com.fenriro.sdk.cameraui.R
import com.fenriro.sdk.cameraui.data.CameraExposureAnimationProvider
import com.fenriro.sdk.cameraui.data.CameraRecordingAnimationProvider
import com.fenriro.sdk.cameraui.data.CameraTimerAnimationProvider
import com.fenriro.sdk.cameraui.data.CameraTimerUpdateProvider
import com.fenriro.sdk.cameraui.data.OnTimerButtonActionHandler
import com.fenriro.sdk.cameraui.data.PipConfig
import com.fenriro.sdk.cameraui.data.TimerEntry
import com.fenriro.sdk.cameraui.domain.BgEffectTimeLimitException
import com.fenriro.sdk.cameraui.domain.BgEffectVideoException
import com.fenriro.sdk.cameraui.domain.CameraAlertType
import com.fenriro.sdk.cameraui.domain.ResetChangesAlert
import com.fenriro.sdk.cameraui.domain.TakePhotoNoSpaceException
import com.fenriro.sdk.cameraui.domain.TakePhotoNoTimeException
import com.fenriro.sdk.cameraui.session.CameraSessionType
import com.fenriro.sdk.cameraui.ui.alert.ResetAlertType
import com.fenriro.sdk.cameraui.ui.pip.PipHeadphonesDialog
import com.fenriro.sdk.cameraui.ui.pip.PipSettingsDialog
import com.fenriro.sdk.cameraui.ui.widget.CameraGesturesView
import com.fenriro.sdk.cameraui.ui.widget.CameraOverlayView
import com.fenriro.sdk.cameraui.ui.widget.TimeLineRecorderView
import com.fenriro.sdk.core.data.DurationFormatter
import com.fenriro.sdk.core.data.OnGalleryResultHandler
import com.fenriro.sdk.core.data.Session
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.core.data.TrackDataValidationResult
import com.fenriro.sdk.core.domain.ActionHandler
import com.fenriro.sdk.core.domain.BackgroundSeparationActionDataProvider
import com.fenriro.sdk.core.domain.EffectPlayerActionDataProvider
import com.fenriro.sdk.core.domain.ImageLoader
import com.fenriro.sdk.core.domain.OpenGalleryMode
import com.fenriro.sdk.core.domain.ScannerActionDataProvider
import com.fenriro.sdk.core.domain.handleOneActionPerInterval
import com.fenriro.sdk.core.effects.CheckableArEffect
import com.fenriro.sdk.core.ext.doOnTabSelected
import com.fenriro.sdk.core.ext.getDescription
import com.fenriro.sdk.core.ext.isFileUrl
import com.fenriro.sdk.core.ext.isNetworkUnavailableError
import com.fenriro.sdk.core.media.VideoDetails
import com.fenriro.sdk.core.media.gallery.SimpleGalleryResource
import com.fenriro.sdk.core.pip.PictureInPictureSourceParams
import com.fenriro.sdk.core.ui.ActiveAudioTrackObserver
import com.fenriro.sdk.core.ui.CameraPermissionRequestConsumer
import com.fenriro.sdk.core.ui.CameraPermissionRequestHandler
import com.fenriro.sdk.core.ui.CheckableArEffectsAdapter
import com.fenriro.sdk.core.ui.ContentFeatureProvider
import com.fenriro.sdk.core.ui.Event
import com.fenriro.sdk.core.ui.GalleryPermissionRequestConsumer
import com.fenriro.sdk.core.ui.GalleryPermissionRequestHandler
import com.fenriro.sdk.core.ui.OnMusicTrackHandler
import com.fenriro.sdk.core.ui.SdkBaseFragment
import com.fenriro.sdk.core.ui.ext.getPermissionsForCamera
import com.fenriro.sdk.core.ui.ext.getPermissionsForStorage
import com.fenriro.sdk.core.ui.ext.nonNull
import com.fenriro.sdk.core.ui.ext.permissionsGranted
import com.fenriro.sdk.core.ui.ext.setOneFirePerIntervalClickListener
import com.fenriro.sdk.core.ui.ext.showSnackbar
import com.fenriro.sdk.core.ui.ext.showTopToast
import com.fenriro.sdk.core.ui.widget.TitledImageView
import com.fenriro.sdk.core.ui.widget.WaitDialogView
import com.google.android.material.tabs.TabLayout

import java.io.IOException
import java.lang.ref.WeakReference
import java.text.MessageFormat
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Implements the music, timer, audio-track and permission callback interfaces so that child
 * dialogs and the host can report results back here. Views are looked up with requireView() on
 * every use, so any member that touches the overlay may run only while the fragment's view exists.
 */
class CameraFragment : SdkBaseFragment(), OnMusicTrackHandler,
        OnTimerButtonActionHandler,
        ActiveAudioTrackObserver,
        GalleryPermissionRequestConsumer,
        CameraPermissionRequestConsumer {

    /**
     * Koin's inject resolves lazily, so the activity's base context is read on first use; that
     * first use must come after attach, or requireActivity throws.
     */
    private val imageLoader: ImageLoader by inject {
        parametersOf(requireActivity().baseContext)
    }
    /**
     * Two DurationFormatter instances are told apart only by their Koin qualifiers. initOverlay
     * hands the first to the overlay's timeline and the second to setDurationFormatter.
     */
    private val timelineDurationFormatter: DurationFormatter by inject(named("cameraTimelineDurationFormatter"))
    private val durationFormatter: DurationFormatter by inject(named("galleryDurationFormatter"))

    override val layoutId: Int
        get() = R.layout.fragment_camera

    /**
     * Stores the top system window inset in screenSizeParams through copy. The inset is passed as
     * the first positional argument, so only that field changes and the others keep their values.
     */
    override val onApplyInsets: (WindowInsets) -> Unit = { insets ->
        cameraViewModel.screenSizeParams =
            cameraViewModel.screenSizeParams.copy(insets.systemWindowInsetTop)
    }

    /**
     * Builds the sequence that SdkBaseFragment is given as the views to apply insets to. It takes
     * the direct children of cameraParentView, leaves out the full-screen surface, overlay and
     * wait dialog, and adds the timeline recorder nested inside the overlay. The filter is lazy
     * and runs requireView on every iteration, so the sequence must be consumed while the view
     * exists.
     */
    override val viewsToApplyInsets: Sequence<View>
        get() = requireView().findViewById<ConstraintLayout>(R.id.cameraParentView).children.filter {
            it != requireView().findViewById<SurfaceView>(R.id.surfaceView) &&
                    it != requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView) &&
                    it != requireView().findViewById<WaitDialogView>(R.id.cameraWaitDialog)
        } + (requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).findViewById<TimeLineRecorderView>(
            R.id.cameraOverlayTimeLineRecorderView
        )
                as View)

    /**
     * Set in onAttach from the parent fragment or host context and cleared in onDetach. Every use
     * goes through ?., so calls become no-ops when no host implements the interface.
     */
    private var actionCallback: OnActionCallback? = null
    private var galleryResultHandler: OnGalleryResultHandler? = null

    /**
     * Written only by setMasksVisible. Together with touchableEffectApplied it decides whether a
     * single tap sets exposure or is forwarded to the mask touch listener.
     */
    private var isMasksVisible = false
    /**
     * Set true only after startVideoRecording returns without an IOException. It is cleared when
     * cameraRecordingFinishedData delivers durations or when a camera error arrives. It blocks
     * preparing a new recording and taking photos, and it gates the progress updates.
     */
    private var isRecordingInProgress = false
    /**
     * Copied from effectInfo.usesTouches whenever a new AR effect provider is observed. While
     * true, taps go to the mask touch listener instead of exposure.
     */
    private var touchableEffectApplied: Boolean = false
    /**
     * Backed by the overlay view rather than a fragment field, so the flag lasts as long as that
     * view and needs requireView(). onTakePhoto sets it. It is cleared when the generated video
     * arrives, or at once when a photo is taken outside Photo mode.
     */
    private var isPhotoCreationInProgress: Boolean
        get() = requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).isPhotoCreationInProgress
        set(value) {
            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                .isPhotoCreationInProgress = value
        }

    /**
     * Assigned by defineTimelineMode in onViewCreated before initOverlay reads it. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var timeLineMode: TimeLineRecorderView.TimeLineMode
    /**
     * Its view is added to cameraParentView in onResume and removed in onPause.
     * playExposureAnimation moves it to the tap point.
     */
    private val animationExposureProvider: CameraExposureAnimationProvider by inject()
    /**
     * Remembers which gallery flow was requested: a normal import or a background for separation.
     * onGalleryPermissionsGranted, which runs after a permission request round trip, and the
     * gallery result callback read it.
     */
    private var openGalleryMode: OpenGalleryMode = OpenGalleryMode.NORMAL

    /**
     * Read from the arguments on first access, without synchronization, so only one thread may
     * read it. requireArguments throws when no arguments were set, and the cast throws when the
     * key is missing.
     */
    private val sessionType: CameraSessionType by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getSerializable(EXTRA_SESSION_TYPE) as CameraSessionType
    }
    /**
     * Null when no picture-in-picture config was passed to newInstance.
     */
    private val pipConfig: PipConfig? by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<PipConfig>(EXTRA_PICTURE_IN_PICTURE_CONFIG)
    }

    /**
     * sharedViewModel scopes the instance to the activity, so fragments in the same activity share
     * one CameraViewModel. The PiP parameters matter only when that instance is first created; a
     * missing config becomes PictureInPictureSourceParams.EMPTY.
     */
    private val cameraViewModel: CameraViewModel by sharedViewModel {
        val config = pipConfig
        parametersOf(
            if (config != null) {
                PictureInPictureSourceParams(config.video, config.videoPlaybackVolume)
            } else {
                PictureInPictureSourceParams.EMPTY
            }
        )
    }

    /**
     * Answers the overlay's questions about limits and carries its record, photo, speed and
     * background actions to the view model. The answers combine view-model checks with this
     * fragment's recording and photo flags.
     */
    private val overlayViewCallback = object : CameraOverlayView.OnActionCallback {
        // These getters re-read the view model on each access, so the overlay always sees the
        // current limits.
        override val maxDurationMs: Long get() = cameraViewModel.getMaxRecordedTotalVideoDurationsMs()

        override val minChunkDurationMs: Long
            get() = cameraViewModel.getMinRecordedChunkVideoDurationMs()

        override val availableDurationMs: Long get() = cameraViewModel.availableDurationMs

        // Recalculates the available duration first, so availableDurationMs is fresh when the
        // overlay reads it afterwards. Returns PREPARED only if the view model allows video and
        // neither a recording nor a photo is in progress.
        override fun onPrepareRecording(): RecordingState {
            cameraViewModel.calculateAvailableDuration()
            return if (cameraViewModel.isVideoRecordingAvailable() && !isRecordingInProgress && !isPhotoCreationInProgress) RecordingState.PREPARED else RecordingState.NOT_AVAILABLE
        }

        // The screen is kept on and the recording flag is set only after startVideoRecording
        // succeeds. An IOException leaves both unchanged and reports STOPPED; any other exception
        // type propagates.
        override fun onStartRecording(): RecordingState {
            return try {
                cameraViewModel.startVideoRecording()
                actionCallback?.cameraKeepScreenOn(true)
                isRecordingInProgress = true
                RecordingState.STARTED
            } catch (e: IOException) {
                Log.w(TAG, "cannot record!", e)
                RecordingState.STOPPED
            }
        }

        // Does not clear isRecordingInProgress. That waits for cameraRecordingFinishedData, so
        // onPrepareRecording keeps refusing until the finished clip has been reported.
        override fun onStopRecording(): RecordingState {
            cameraViewModel.stopVideoRecording()
            actionCallback?.cameraKeepScreenOn(false)
            return RecordingState.STOPPED
        }

        // Uses the same isPrepared check that moveNextScreen needs before it will open the trimmer
        // or editor.
        override fun isNextAvailable(): Boolean {
            return cameraViewModel.videoRecordingTimeline.isPrepared()
        }

        // In single-record mode the blurred wait dialog is shown before moving on. moveNextScreen
        // hides it again when the timeline is empty or not prepared. The flashlight is turned off
        // before leaving the camera.
        override fun onNext() {
            if (!cameraViewModel.cameraConfig.supportsMultiRecords) {
                requireView().findViewById<WaitDialogView>(R.id.cameraWaitDialog).isVisible = true
                requireView().findViewById<WaitDialogView>(R.id.cameraWaitDialog)
                    .showBlurredBackground()
            }
            cameraViewModel.setEnableFlashlight(false)
            moveNextScreen()
        }

        override fun onRequestResourcesForBackground() {
            cameraViewModel.prepareResourcesForBackground()
        }

        // Stores the new speed, then resetState returns the view state to NORMAL, which closes the
        // speed options.
        override fun onSpeedChanged(cameraSpeed: CameraSpeed) {
            cameraViewModel.setSpeed(cameraSpeed.speed)
            resetState()
        }

        // All four conditions must hold: no recording running, room on the timeline, enough disk
        // space, and no photo already being processed.
        override fun isTakePhotoAvailable(): Boolean {
            return !isRecordingInProgress &&
                    cameraViewModel.hasTimeLengthForSlideshow() &&
                    cameraViewModel.hasEnoughSpaceForSlideshow() &&
                    !isPhotoCreationInProgress
        }

        // Ignored unless the fragment is at least RESUMED. The flag is raised before takePhoto so
        // that a second tap finds isTakePhotoAvailable false. The bitmap comes back through
        // takenPhotoData.
        override fun onTakePhoto() {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                isPhotoCreationInProgress = true
                cameraViewModel.takePhoto()
            }
        }

        // A thumbnail tap only toggles its selection for background separation; applying it is a
        // separate call below.
        override fun onGalleryThumbSelected(galleryResource: SimpleGalleryResource) {
            cameraViewModel.toggleBgSeparationSelection(galleryResource)
        }

        override fun onApplySelectedBackground(galleryResource: SimpleGalleryResource) =
            cameraViewModel.applySelectedBackground(galleryResource)

        override fun getStopRecordingDelayMs(currentProgressMs: Int): Long =
            cameraViewModel.getStopRecordingDelayMs(currentProgressMs)

        override fun onOverlayDrawn() = Unit

        override fun onZoomChangedCallback(zoom: Int) = cameraViewModel.applyZoom(zoom)
    }

    /**
     * Receives download and selection events from the effects list shown by showEffects. Effects
     * are routed by arEffect.typeId, and any other typeId gets none of the LUT or mask handling.
     */
    private val checkedEffectActionCallback = object : CheckableArEffectsAdapter.ActionCallback {

        // Marks the effect as downloading and remembers it as the last LUT or mask. For a mask,
        // the current mask is cancelled before the download starts. Every effect, whatever its
        // type, is then downloaded.
        override fun onStartDownloading(checkableEffect: CheckableArEffect, position: Int) {
            checkableEffect.downloading = true
            // 1000 is a color (LUT) effect, 1001 is a mask
            when (checkableEffect.arEffect.typeId) {
                1000 -> cameraViewModel.setLastLutEffect(checkableEffect)
                1001 -> cameraViewModel.setLastMaskEffect(checkableEffect)
            }
            if (checkableEffect.arEffect.typeId == 1001) cameraViewModel.cancelMask()
            cameraViewModel.downloadEffect(checkableEffect)
        }

        // checked is read before it is toggled. An unchecked effect gets applied; a checked one
        // cancels the effect of the type the overlay currently shows. The last effect is toggled
        // afterwards. Example: tapping a checked mask calls cancelMask, then toggleLastMaskEffect.
        override fun onEffectSelected(checkableEffect: CheckableArEffect) {
            if (!checkableEffect.checked) {
                this@CameraFragment.onEffectSelected(checkableEffect.arEffect)
            } else {
                onCancelEffect()
            }

            when (checkableEffect.arEffect.typeId) {
                1000 -> cameraViewModel.toggleLastLutEffect(
                    checkableEffect
                )
                1001 -> cameraViewModel.toggleLastMaskEffect(
                    checkableEffect
                )
            }
        }

        override fun onCancelDownloading(checkableEffect: CheckableArEffect) {
        }
    }

    /**
     * Receives pinch-zoom, tap and double-tap gestures from the overlay's gesture view.
     */
    private val cameraGestureCallback = object : CameraGesturesView.CameraGestureCallback {
        override fun onZoomChangedCallback(zoom: Int) = cameraViewModel.applyZoom(zoom)

        override fun onSingleTapConfirmed(event: MotionEvent, xPosition: Float, yPosition: Float) {
            cameraViewModel.maskSupportTextData.value?.peekContent()
            // Exposure runs only when the masks panel is hidden and no touch-driven effect is
            // active. Otherwise the raw MotionEvent goes to the mask touch listener, with the
            // surface as the target view. Nothing happens if no listener exists.
            if (!isMasksVisible && !touchableEffectApplied) {
                playExposureAnimation(xPosition, yPosition)
                // The surface size is sent with the tap point so the view model can relate the
                // coordinates to the preview. A size of 0 is sent if the surface cannot be found.
                cameraViewModel.applyExposureAtPoint(
                    xPosition,
                    yPosition,
                    requireView().findViewById<SurfaceView>(R.id.surfaceView)?.width ?: 0,
                    requireView().findViewById<SurfaceView>(R.id.surfaceView)?.height ?: 0
                )
            } else {
                cameraViewModel.getMaskTouchListener()?.onTouch(
                    requireView().findViewById<SurfaceView>(
                        R.id.surfaceView
                    ), event
                )
            }
        }

        // Runs only when double-tap switching is configured. It clicks the switch button, so the
        // double tap goes through the same click handling that initOverlay attached to that
        // button.
        override fun onSwitchFacing() {
            if (cameraViewModel.cameraConfig.switchFacingOnDoubleTap) {
                requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                    .findViewById<TitledImageView>(R.id.cameraOverlaySwitchBtn).performClick()
            }
        }

    }

    /**
     * Created enabled and registered in onAttach. Every back press goes to handleBackPressed
     * first.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!handleBackPressed()) {
                isEnabled = false
                cameraViewModel.clearLastSession()
                cameraViewModel.clearSessionData.observe(
                    viewLifecycleOwner,
                    finishInternalObserver(true)
                )
            }
        }
    }

    /**
     * Finds the host callbacks. A parent fragment that implements the interface wins over the
     * hosting context. If neither implements it, Log.wtf is written and the callback stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        actionCallback = when {
            parentFragment is OnActionCallback -> parentFragment as OnActionCallback
            getContext() is OnActionCallback -> getContext() as OnActionCallback
            getContext() == null -> {
                Log.wtf(javaClass.simpleName, "Fragment not attached to host")
                null
            }

            else -> {
                Log.wtf(
                    javaClass.simpleName,
                    "Can not get ${OnActionCallback::class.java.simpleName} callback"
                )
                null
            }
        }

        galleryResultHandler = when {
            parentFragment is OnGalleryResultHandler -> parentFragment as OnGalleryResultHandler
            getContext() is OnGalleryResultHandler -> getContext() as OnGalleryResultHandler
            getContext() == null -> {
                Log.wtf(javaClass.simpleName, "Fragment not attached to host")
                null
            }

            else -> {
                Log.wtf(
                    javaClass.simpleName,
                    "Can not get ${OnGalleryResultHandler::class.java.simpleName} callback"
                )
                null
            }
        }

        // Registering with this fragment as LifecycleOwner makes the dispatcher use the callback
        // only while the fragment is at least STARTED. The callback is removed when the fragment
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "CameraFragment - onCreate")
        // Passes the fragment inside a WeakReference, so the view model's reference does not keep
        // a destroyed fragment reachable.
        cameraViewModel.onCreate(WeakReference(this))
    }

    /**
     * Order matters: timeLineMode must exist before initOverlay reads it, and the camera is bound
     * to the surface before any observer can react to camera events.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "CameraFragment - onViewCreated")
        defineTimelineMode()
        with(cameraViewModel) {
            initCamera(requireView().findViewById<SurfaceView>(R.id.surfaceView))
        }
        initOverlay()
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .setCheckedEffectActionCallback(checkedEffectActionCallback)

        // Event-wrapped LiveData is read through contentIfNotHandled, so a value that has already
        // been handled is skipped when the view is recreated.
        cameraViewModel.lastGalleryResourceData.observe(viewLifecycleOwner, Observer {
            it?.contentIfNotHandled?.also { result ->
                handleGalleryResourceResult(result)
            }
        })

        cameraViewModel.currentSessionData.observe(
            viewLifecycleOwner,
            Observer {
                it?.contentIfNotHandled?.also { result ->
                    updateSession(result)
                }
            }
        )

        // Photo refusals, such as no space or no time left, are turned into user-facing text by
        // getMessage.
        cameraViewModel.takePhotoAlertReason.observe(
            viewLifecycleOwner,
            Observer {
                it?.contentIfNotHandled?.also { result ->
                    showSnackbar(
                        requireView().findViewById<ConstraintLayout>(R.id.cameraParentView),
                        getMessage(result)
                    )
                }
            }
        )

        // activeAudioTrack is not Event-wrapped, so its current value is applied again each time a
        // new view starts observing.
        cameraViewModel.activeAudioTrack.observe(viewLifecycleOwner) {
            setCameraMusicTrack(it)
        }

        cameraViewModel.errorToastData.observe(
            viewLifecycleOwner,
            Observer {
                it?.contentIfNotHandled?.also { e ->
                    showSnackbar(
                        requireView().findViewById<ConstraintLayout>(R.id.cameraParentView),
                        getMessage(e)
                    )
                }
            }
        )

        cameraViewModel.showPipHeadphonesAlertData.observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { show -> if (show) showPipHeadphonesAlert() }
        }

        // The overlay gets the full duration list before it finishes the recording UI. Only then
        // is the recording flag cleared, which lets new recordings be prepared again.
        cameraViewModel.cameraRecordingFinishedData.observe(
            viewLifecycleOwner,
            Observer {
                it?.contentIfNotHandled?.also { durations ->
                    Log.d(TAG, "cameraRecordingFinished VIDEO_DURATIONS:$durations")
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                        .setVideoDurations(durations)
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                        .onVideoRecordingFinished(durations)
                    isRecordingInProgress = false
                }
            }
        )

        // These observers only send diagnostics to the overlay's info views: render and camera
        // fps, debug text, and ISO with exposure time.
        cameraViewModel.renderFpsData.nonNull().observe(viewLifecycleOwner) {
            Log.d(TAG, "Camera render fps = $it")
            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).setRenderFps(it)
        }

        cameraViewModel.cameraFpsData.nonNull().observe(viewLifecycleOwner) {
            Log.d(TAG, "Camera frames fps = $it")
            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).setCameraFps(it)
        }

        cameraViewModel.debugMessageInfoData.nonNull().observe(viewLifecycleOwner) {
            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                .setCameraInfoText(it)
        }

        cameraViewModel.captureInfoData.nonNull().observe(viewLifecycleOwner) {
            Log.d(TAG, "Camera iso = ${it.first} time = ${it.second}")
            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                .setExposureInfo(it.first, it.second)
        }

        // Only a start (true) triggers the recording animation; false values are ignored here.
        cameraViewModel.videoRecordingChangedData.nonNull().observe(viewLifecycleOwner) {
            Log.d(TAG, "recordingChanged STARTED: $it")
            if (it) {
                requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                    .startRecordingAnimation()
            }
        }

        // Ignored unless a recording is running. The remaining time is availableDurationMs minus
        // the recorded length. Example: 15000 available and 4000 recorded gives 11000 ms to
        // remainingTimeListener, and 4000 becomes the progress.
        cameraViewModel.videoRecordingLengthData.nonNull().observe(viewLifecycleOwner) {
            Log.d(TAG, "recordedLength: $it")
            if (isRecordingInProgress) {
                requireView().findViewById<CameraOverlayView>(
                    R.id.cameraOverlayView
                ).remainingTimeListener
                    .invoke(cameraViewModel.availableDurationMs - it)

                requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                    .videoRecordingProgress = it
            }
        }

        cameraViewModel.cameraRecordMode.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.contentIfNotHandled?.also { mode ->
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                        .recordMode = mode
                }
            }
        )

        // The UI is adjusted for the new effect first, and then the view model is told the effect
        // is active.
        cameraViewModel.arEffectActionProvider.nonNull().observe(viewLifecycleOwner) {
            prepareUiForArEffect(it)
            cameraViewModel.onEffectActivated()
        }
        cameraViewModel.galleryThumbs.nonNull().observe(viewLifecycleOwner) { thumbs ->
            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                .setBackgroundMaskThumbs(thumbs)
        }

        // The remaining observers are registered here, still within onViewCreated, so they are
        // tied to this view's lifecycle.
        handleStateChanges()
        listenRecordingLengthLimitReached()
        listenRecordingTimeLimitReached()
        observeCameraErrors()
        listenStartRecordingEvent()

        // Only restored sessions read the audio-track argument here, and it still goes through
        // handleMusicTrack's permission and validation checks.
        if (sessionType == CameraSessionType.RESTORED_SESSION) {
            handleMusicTrack(requireArguments().getParcelable(EXTRA_AUDIO_TRACK_DATA))
        }

        // The overlay's speed control starts from the speed already stored in the shared view
        // model.
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .setSpeed(CameraSpeed.fromSpeed(cameraViewModel.videoRecordingSpeedValue))
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .setCameraGestureCallback(cameraGestureCallback)

        cameraViewModel.cameraOpening.observe(viewLifecycleOwner) { actionCallback?.onCameraOpening(it) }

        // The host is told the overlay is ready only at the end, after the overlay is configured
        // and every observer is registered.
        actionCallback?.onCameraOverlayReady()
    }

    /**
     * Maps an exception to a message. The first matching branch wins, so a network-unavailable
     * error gets the network text even if it is also one of the other types. Messages with a time
     * limit convert milliseconds to whole seconds, then to float: 60500 ms becomes 60.0. Anything
     * unmatched shows its own message, or the generic text if it has none.
     */
    private fun getMessage(exception: Exception): String {
        return when {
            exception.isNetworkUnavailableError() -> getString(R.string.exception_msg_network_unavailable)
            exception is UnpackFileException || exception is EffectNotFoundException -> getString(R.string.exception_msg_mask_is_not_found)
            exception is NotEnoughDiskSpaceException -> getString(R.string.exception_msg_no_space_left)
            exception is MaskNotFoundException -> getString(R.string.exception_msg_mask_is_not_available)
            exception is EffectsServerException -> getString(R.string.exception_msg_server_is_not_available)
            exception is TakePhotoNoSpaceException -> getString(R.string.err_no_space_left)
            // This branch takes its limit from getMaxRecordedTotalVideoDurationsMs, while the
            // background-effect branch reads cameraConfig.maxRecordedTotalVideoDurationMs
            // directly.
            exception is TakePhotoNoTimeException -> getString(
                R.string.err_no_time_left,
                TimeUnit.MILLISECONDS.toSeconds(cameraViewModel.getMaxRecordedTotalVideoDurationsMs()).toFloat()
            )
            exception is BgEffectTimeLimitException -> getString(
                R.string.background_effect_max_video_length,
                TimeUnit.MILLISECONDS.toSeconds(
                    cameraViewModel.cameraConfig.maxRecordedTotalVideoDurationMs
                ).toFloat()
            )
            exception is BgEffectVideoException -> getString(R.string.background_effect_unsupported_video)
            else -> exception.message ?: getString(R.string.exception_msg_unknown_error)
        }
    }

    /**
     * Sets the gallery button's icon to empty or to the last media item. Any other result type
     * leaves the icon unchanged.
     */
    private fun handleGalleryResourceResult(result: CameraViewModel.LastGalleryResourceResult) {
        when (result) {
            is CameraViewModel.LastGalleryResourceResult.NotAvailable -> {
                requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                    .prepareEmptyGalleryIcon()
            }

            is CameraViewModel.LastGalleryResourceResult.Content -> {
                requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                    .prepareGalleryIconWithLastResource(result.sourceUri)
            }

            else -> {}
        }
    }

    /**
     * Drops the host references so that later ?. calls do nothing instead of reaching a detached
     * host.
     */
    override fun onDetach() {
        super.onDetach()
        actionCallback = null
        galleryResultHandler = null
    }

    /**
     * Background separation forces the front camera. Its UI is shown only if the masks panel is
     * visible. Any other effect hides that UI.
     */
    private fun prepareUiForArEffect(actionProvider: EffectPlayerActionDataProvider) {
        touchableEffectApplied = actionProvider.effectInfo.usesTouches
        if (actionProvider is BackgroundSeparationActionDataProvider) {
            cameraViewModel.setCameraFacing(Facing.FRONT)
            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                .toggleBackgroundSeparationUI(isMasksVisible)
        } else {
            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                .toggleBackgroundSeparationUI(false)
        }
    }

    override fun handleNewState(state: TimerEntry) {
        cameraViewModel.setTimerState(state)
    }

    /**
     * The timer editor is added on the child fragment manager's back stack, so a back press pops
     * the editor first.
     */
    override fun handleOpenTimerEditor(fragment: Fragment, tag: String) {
        childFragmentManager.beginTransaction().add(fragment, tag).addToBackStack(tag).commit()
    }

    /**
     * When storage runs out, the user is told, recording is stopped, and the overlay is marked as
     * at its limit. deleteLastRecord is the place that clears that mark.
     */
    private fun listenRecordingLengthLimitReached() {
        cameraViewModel.recordingLengthLimitReached.observe(viewLifecycleOwner,
            Observer {
                if (it?.contentIfNotHandled == true) {
                    showSnackbar(
                        requireView().findViewById<ConstraintLayout>(R.id.cameraParentView),
                        R.string.err_no_space_left_recording
                    )
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                        .tryStopVideoRecording()
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                        .isVideoRecordingLimitReached = true
                }
            }
        )
    }

    /**
     * Same handling as the storage limit but with no message, since reaching the time limit is
     * reported by the timeline itself.
     */
    private fun listenRecordingTimeLimitReached() {
        cameraViewModel.recordingTimeLimitReached.observe(viewLifecycleOwner,
            Observer {
                if (it?.contentIfNotHandled == true) {
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                        .tryStopVideoRecording()
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                        .isVideoRecordingLimitReached = true
                }
            }
        )
    }

    /**
     * On a camera error the recording is stopped with false passed to the overlay, and the flag is
     * cleared at once rather than waiting for a finished-recording event.
     */
    private fun observeCameraErrors() {
        cameraViewModel.cameraError.observe(viewLifecycleOwner,
            Observer {
                it?.contentIfNotHandled?.also {
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                        .tryStopVideoRecording(false)
                    isRecordingInProgress = false
                }
            }
        )
    }

    /**
     * A countdown entry from the timer starts recording through the overlay once the countdown
     * runs out.
     */
    private fun listenStartRecordingEvent() {
        cameraViewModel.startCountdownEvent.observe(viewLifecycleOwner,
            Observer {
                it?.contentIfNotHandled?.also { entry ->
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).startRecordingWithCountdown(
                        entry
                    )
                }
            }
        )
    }

    /**
     * The exposure view is attached before super.onResume. Background-separation resources are
     * prepared only when storage access is granted. A scanner effect is re-activated.
     */
    override fun onResume() {
        requireView().findViewById<ConstraintLayout>(R.id.cameraParentView)
            .addView(animationExposureProvider.provideView(requireContext()))
        super.onResume()
        Log.d(TAG, "CameraFragment - onResume")
        if (cameraViewModel.arEffectActionProvider.value is BackgroundSeparationActionDataProvider) {
            if (requireActivity().permissionsGranted(getPermissionsForStorage())) {
                cameraViewModel.prepareResourcesForBackground()
            }
        } else if (cameraViewModel.arEffectActionProvider.value is ScannerActionDataProvider) {
            cameraViewModel.onEffectActivated()
        }

        // With camera permission the camera opens right away. Otherwise the activity is asked to
        // request it, and the cast throws if the activity does not implement
        // CameraPermissionRequestHandler. The result comes back through
        // onCameraPermissionsGranted.
        if (requireActivity().permissionsGranted(
                getPermissionsForCamera()
            )
        ) {
            onCameraPermissionsGranted(true)
        } else {
            (requireActivity() as CameraPermissionRequestHandler).onCameraPermissionsRequest()
        }

        requireView().findViewById<SurfaceView>(R.id.surfaceView).isVisible = true
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).isVisible = true
    }

    /**
     * Mirrors onResume. It hides the preview layers, closes the camera, and stops any recording or
     * photo capture, so nothing keeps running while the fragment is paused.
     */
    override fun onPause() {
        requireView().findViewById<ConstraintLayout>(R.id.cameraParentView)
            .removeView(animationExposureProvider.provideView(requireContext()))
        super.onPause()
        Log.d(TAG, "CameraFragment - onPause")

        requireView().findViewById<SurfaceView>(R.id.surfaceView).isVisible = false
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).isVisible = false
        cameraViewModel.closeCamera()
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).stopVideoRecording()
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).stopPhotoCapturing()
    }

    /**
     * Clears photo-capture state left on the overlay, for example after the app went to the
     * background during a capture.
     */
    override fun onStart() {
        super.onStart()
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .resetStateAfterTakePhoto()
    }

    /**
     * Releases the camera and detaches the overlay from its parent when the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cameraViewModel.destroyCamera()
        requireView().findViewById<ConstraintLayout>(R.id.cameraParentView)
            .removeView(requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView))
    }

    /**
     * The view model either returns an intent to pick a track, whose result reaches
     * handleMusicTrack later through the callback, or returns the content directly. Any other
     * result does nothing.
     */
    private fun handlePickMusicFromSource(trackData: TrackData?) {
        val result = cameraViewModel.requestTrack(requireContext(), trackData)
        if (result is ContentFeatureProvider.Result.RequestUi) {
            cameraViewModel.handleTrack(
                WeakReference(this),
                result.intent
            ) { handleMusicTrack(it) }
        } else if (result is ContentFeatureProvider.Result.Content) {
            handleMusicTrack(result.content)
        }
    }

    /**
     * In NORMAL mode the gallery opens only if permission was granted. In FEATURE_BACKGROUND mode
     * the background container is set up either way and is told whether access was granted.
     */
    override fun onGalleryPermissionsGranted(granted: Boolean) {
        when (openGalleryMode) {
            OpenGalleryMode.NORMAL -> if (granted) openGallery(OpenGalleryMode.NORMAL)
            OpenGalleryMode.FEATURE_BACKGROUND -> {
                requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                    .setupBackgroundMaskContainer(granted)
            }
            else -> {}
        }
    }

    /**
     * A denial does nothing. Without storage access the gallery icon is set to empty, and the
     * camera is told whether storage can be read.
     */
    override fun onCameraPermissionsGranted(granted: Boolean) {
        if (granted) {
            val isStorageAccessGranted =
                requireActivity().permissionsGranted(getPermissionsForStorage())

            if (!isStorageAccessGranted) {
                requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                    .prepareEmptyGalleryIcon()
            }
            cameraViewModel.openCamera(isStorageAccessGranted)
        }
    }

    /**
     * The mode is stored before anything else so that both result paths pass the right mode to the
     * host. A null result list is replaced by an empty one.
     */
    private fun openGallery(mode: OpenGalleryMode) {
        openGalleryMode = mode
        cameraViewModel.setEnableFlashlight(false)

        val result = cameraViewModel.requestMediaData(requireContext(), mode)
        if (result is ContentFeatureProvider.Result.RequestUi) {
            cameraViewModel.handleMediaData(WeakReference(this), result.intent) { data ->
                galleryResultHandler?.handleGalleryResult(openGalleryMode, data ?: emptyList())
            }
        } else if (result is ContentFeatureProvider.Result.Content) {
            galleryResultHandler?.let { handler ->
                handler.handleGalleryResult(openGalleryMode, result.content ?: emptyList())
            }
        }
    }

    /**
     * Public entry point for a background picked elsewhere. The URI, which may be null, is
     * converted and selected for background separation.
     */
    fun setResourceForBackground(uri: Uri?) {
        val resource = cameraViewModel.convertToSimpleGalleryResource(uri)
        cameraViewModel.selectForBgSeparation(resource)
    }

    /**
     * The track name is always shown. The timeline is rebuilt from the current maximum duration
     * only when updateSelectedMusicTrack returns true.
     */
    private fun setCameraMusicTrack(track: TrackData?) {
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .setTrackName(track?.title, track?.artist)
        if (cameraViewModel.updateSelectedMusicTrack(track)) {
            defineTimelineMode()
            setTimeLineMode()
        }
    }

    /**
     * Only builds the mode from the current maximum duration; setTimeLineMode or initOverlay then
     * hands it to the overlay.
     */
    private fun defineTimelineMode() {
        timeLineMode =
            TimeLineRecorderView.TimeLineMode(cameraViewModel.getMaxRecordedTotalVideoDurationsMs())
    }

    private fun setTimeLineMode() {
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .setTimeLineMode(timeLineMode)
    }

    /**
     * The first matching branch wins, and every branch ends in returning true. Example: during a
     * recording the first press only stops it. While the recording, photo animation or photo
     * processing has not returned to Idle, presses do nothing. After that, presses close open
     * panels one at a time, then ask to discard changes, and finally close.
     */
    fun handleBackPressed(): Boolean {
        when {
            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).isVideoRecording -> {
                requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).stopVideoRecording()
            }

            // This branch is empty on purpose: while any capture state is still busy, the press is
            // consumed with no action.
            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).videoRecordingState != CameraRecordingAnimationProvider.VideoState.Idle || requireView().findViewById<CameraOverlayView>(
                R.id.cameraOverlayView
            ).photoCapturingState != CameraRecordingAnimationProvider.PhotoState.Idle || isPhotoCreationInProgress -> {
            }

            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).isPhotoCapturing -> {
                requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).stopPhotoCapturing()
            }

            // Open speed options return to NORMAL. Any other non-normal state, such as an effects
            // panel, is closed the same way through onCloseEffects.
            cameraViewModel.isSpeedOptionsState() -> resetState()
            !cameraViewModel.isNormalState() -> onCloseEffects()
            cameraViewModel.containsChanges() -> showDiscardAllChangesDialog()
            else -> handleClose()
        }
        return true
    }

    /**
     * Returning to NORMAL makes the state observer restore the overlay icons and hide the masks
     * panel.
     */
    override fun resetState() {
        cameraViewModel.handleState(CameraViewState.NORMAL)
    }

    /**
     * The feature flags go to the overlay first, so its controls match the config before any
     * action is wired to them. Beauty and mask support also require that AR effects can be
     * applied.
     */
    private fun initOverlay() {
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).apply {
            supportsAllRecordingMode = cameraViewModel.supportsAllRecordingMode
            supportsInfoAndPerformanceViews = cameraViewModel.cameraConfig.showCameraInfoAndPerformance
            supportsFlashlight = cameraViewModel.cameraConfig.supportsFlashlight
            supportsMuteMic = cameraViewModel.cameraConfig.supportsMuteMic
            supportsPip = cameraViewModel.pipApplied
            supportsBeautification = cameraViewModel.cameraConfig.supportsBeautificationEffect && cameraViewModel.canApplyAReffects
            supportsColorEffects = cameraViewModel.cameraConfig.supportsColorEffects
            supportsMasks = cameraViewModel.cameraConfig.supportsMasks && cameraViewModel.canApplyAReffects
            supportsMultiRecords = cameraViewModel.cameraConfig.supportsMultiRecords
            supportsSpeedRecording = cameraViewModel.cameraConfig.supportsSpeedRecording
            supportsSwitchFacing = cameraViewModel.cameraConfig.supportsSwitchFacing
            supportsExternalMusic = cameraViewModel.supportsExternalMusic
            supportsGallery = cameraViewModel.cameraConfig.supportsGallery
        }

        // The delegate is read at once, so the ActionHandler is resolved here. That same instance
        // is passed to the overlay and to every button below.
        val actionHandlerDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            inject<ActionHandler>().value
        }

        val actionHandler = actionHandlerDelegate.value
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .setActionPerIntervalHandler(actionHandler)

        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .findViewById<TitledImageView>(R.id.cameraOverlaySwitchBtn)
            .handleOneActionPerInterval(actionHandler) {
                cameraViewModel.toggleCameraFacing()
            }
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .findViewById<TitledImageView>(R.id.cameraOverlayFlashlightBtn)
            .handleOneActionPerInterval(actionHandler) {
                cameraViewModel.toggleEnableFlashlight()
            }
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .findViewById<TitledImageView>(R.id.cameraOverlayMuteMicBtn)
            .handleOneActionPerInterval(actionHandler) {
                cameraViewModel.toggleEnableMicrophone()
            }
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .musicIconView.handleOneActionPerInterval(actionHandler) {
                handlePickMusicFromSource(cameraViewModel.getMusicTrackData())
            }
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .findViewById<TitledImageView>(R.id.cameraOverlayBeautyBtn)
            .handleOneActionPerInterval(actionHandler) {
                cameraViewModel.toggleEnableBeauty()
                resetState()
            }
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .findViewById<TitledImageView>(R.id.cameraOverlayColorEffectsBtn)
            .handleOneActionPerInterval(actionHandler) {
                cameraViewModel.handleState(CameraViewState.TOGGLE_COLOR_EFFECTS)
            }
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .findViewById<TitledImageView>(R.id.cameraOverlayMasksBtn)
            .handleOneActionPerInterval(actionHandler) {
                cameraViewModel.handleState(CameraViewState.TOGGLE_MASKS)
            }
        // Works only when the timeline has clips. The last entry is marked, then a confirmation
        // dialog opens. Only the first block deletes the record; all three blocks clear the mark.
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .findViewById<AppCompatImageView>(R.id.cameraOverlayDeleteLastBtn)
            .handleOneActionPerInterval(actionHandler) {
                if (!cameraViewModel.videoRecordingTimeline.isEmpty()) {
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                        .markDeletableEntry()
                    cameraViewModel.confirmationDialogProvider.show(
                        WeakReference(
                            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).context
                        ),
                        childFragmentManager,
                        CameraAlertType.DELETE_LAST_VIDEO,
                        false,
                        {
                            deleteLastRecord()
                            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                                .resetDeletableEntry()
                        },
                        {
                            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                                .resetDeletableEntry()
                        },
                        {
                            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                                .resetDeletableEntry()
                        }
                    )
                }
            }

        // Removes the tooltip from every record-mode tab.
        with(requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)) {
            for (i in 0 until findViewById<TabLayout>(R.id.recordModeTabLayout).tabCount) {
                findViewById<TabLayout>(R.id.recordModeTabLayout).getTabAt(i)
                    ?.let { TooltipCompat.setTooltipText(it.view, null) }
            }
        }

        // Tab index 0 means Video and 1 means Photo. Any other index throws IllegalStateException
        // through error().
        with(requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .findViewById<TabLayout>(R.id.recordModeTabLayout)
        ) { doOnTabSelected { value ->
            val recordModeValue = when (value) {
                0 -> RecordMode.Video
                1 -> RecordMode.Photo
                else -> error("Unknown camera record mode!")
            }
            cameraViewModel.setRecordMode(recordModeValue)
        } }
        // Uses peekContent so the pending record-mode event is not consumed. With no value yet,
        // the Video tab is selected.
        val isPhotoMode = cameraViewModel.cameraRecordMode.value?.peekContent() == RecordMode.Photo
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .findViewById<TabLayout>(R.id.recordModeTabLayout)
            .getTabAt(if (isPhotoMode) 1 else 0)
            ?.select()

        // During a recording the Next button stops it instead of moving on; otherwise it follows
        // the same path as the overlay's onNext.
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .findViewById<TextView>(R.id.cameraOverlayNextBtn)
            .handleOneActionPerInterval(actionHandler) {
                if (requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                        .isVideoRecording
                ) {
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                        .tryStopVideoRecording()
                } else {
                    overlayViewCallback.onNext()
                }
            }
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .findViewById<TitledImageView>(R.id.cameraOverlayCloseView)
            .handleOneActionPerInterval(actionHandler) {
                if (!handleBackPressed()) {
                    backPressedCallback.isEnabled = false
                    cameraViewModel.clearLastSession()
                    cameraViewModel.clearSessionData.observe(
                        viewLifecycleOwner,
                        finishInternalObserver(true)
                    )
                }
            }
        // Opens the gallery when storage access exists. Otherwise the activity is asked for
        // permission, and the cast throws if it lacks GalleryPermissionRequestHandler.
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .findViewById<TitledImageView>(R.id.cameraOverlayGalleryBtn)
            .handleOneActionPerInterval(actionHandler) {
                if (requireActivity().permissionsGranted(getPermissionsForStorage())) {
                    openGallery(OpenGalleryMode.NORMAL)
                } else {
                    (requireActivity() as GalleryPermissionRequestHandler).onGalleryPermissionsRequest()
                }
            }
        requireView().findViewById<ImageView>(R.id.bgEffectOpenGalleryBtn).setOneFirePerIntervalClickListener {
            if (requireActivity().permissionsGranted(getPermissionsForStorage())) {
                openGallery(OpenGalleryMode.FEATURE_BACKGROUND)
            } else {
                (requireActivity() as GalleryPermissionRequestHandler).onGalleryPermissionsRequest()
            }
        }
        // The mode is set before the request so that onGalleryPermissionsGranted sets up the
        // background container instead of opening the normal gallery.
        requireView().findViewById<TextView>(R.id.bgEffectGalleryPermissionBtn)
            .setOneFirePerIntervalClickListener {
                openGalleryMode = OpenGalleryMode.FEATURE_BACKGROUND
                (requireActivity() as GalleryPermissionRequestHandler).onGalleryPermissionsRequest()
            }
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .findViewById<TitledImageView>(R.id.cameraOverlaySpeedBtn)
            .handleOneActionPerInterval(actionHandler) {
                cameraViewModel.handleState(CameraViewState.SPEED_OPTIONS_OPEN)
            }
        // The timer action gets the current timer state and the button as its anchor, and the view
        // state is then reset to NORMAL.
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .findViewById<TitledImageView>(R.id.cameraOverlayTimerBtn)
            .handleOneActionPerInterval(actionHandler) {
                cameraViewModel.timerActionProvider.handleAction(
                    this@CameraFragment,
                    cameraViewModel.timerStateData.value,
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                        .findViewById<TitledImageView>(R.id.cameraOverlayTimerBtn)
                )
                resetState()
            }

        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .findViewById<TitledImageView>(R.id.cameraOverlayPipBtn)
            .handleOneActionPerInterval(actionHandler) {
                openPipDialog()
            }

        // The debug button and the viewer's close button only show and hide the camera config
        // viewer panel.
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .findViewById<TextView>(R.id.cameraOverlayDebugBtn)
            .handleOneActionPerInterval(actionHandler) {
                requireView().findViewById<LinearLayout>(R.id.cameraConfigViewerParentView).isVisible =
                    true
            }
        requireView().findViewById<AppCompatImageView>(R.id.cameraConfigViewerCloseView)
            .handleOneActionPerInterval(actionHandler) {
                requireView().findViewById<LinearLayout>(R.id.cameraConfigViewerParentView).isVisible =
                    false
            }

        // The recording animation, timer animation and timer update providers are each resolved at
        // once and handed to the overlay.
        val recordingAnimationProviderDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            inject<CameraRecordingAnimationProvider>().value
        }

        val recordingAnimationProvider = recordingAnimationProviderDelegate.value
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .setRecordingAnimationProvider(recordingAnimationProvider)

        val timerAnimationProviderDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            inject<CameraTimerAnimationProvider>().value
        }

        val timerAnimationProvider = timerAnimationProviderDelegate.value
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .setTimerAnimationProvider(timerAnimationProvider)

        val timerUpdateProviderDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            inject<CameraTimerUpdateProvider>().value
        }

        val timerUpdateProvider = timerUpdateProviderDelegate.value

        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .setTimerUpdateProvider(timerUpdateProvider)

        // The overlay and the view model share the same timer state and action providers, so timer
        // changes made on either side go through one object.
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .setTimerStateProvider(cameraViewModel.timerStateProvider)

        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .setTimerActionProvider(cameraViewModel.timerActionProvider)

        // An initial timer state is applied only if the provider returns one for the timer button.
        cameraViewModel.timerStateProvider.getInitialState(
            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                .findViewById<TitledImageView>(R.id.cameraOverlayTimerBtn)
        )?.also {
            cameraViewModel.setTimerState(it)
        }

        // actionCallback is attached last, after the loaders, formatters and timeline mode.
        // invalidateCameraUI runs on the overlay that apply returns.
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).apply {
            setImageLoader(this@CameraFragment.imageLoader)
            setDurationFormatter(this@CameraFragment.durationFormatter)
            setTimeLineDurationFormatter(this@CameraFragment.timelineDurationFormatter)
            setTimeLineMode(this@CameraFragment.timeLineMode)
            setCloseButtonDescription(R.string.control_description_camera_normal_close)
            this.actionCallback = overlayViewCallback
        }.invalidateCameraUI()

        // The PiP settings dialog opens by itself when the view model decides the passed config
        // needs it.
        if (cameraViewModel.isOpenPipSettings(pipConfig)) {
            openPipDialog()
        }
    }

    /**
     * Clears the shown effects and removes both list observers, so only the list for effectType
     * feeds the overlay. Any other type only sets the state. The second showEffects argument
     * compares the overlay's state with the target each time a list arrives. A list delivered
     * before the final assignment sees the old state and passes true; later emissions pass false.
     */
    private fun showEffects(effectType: Int, state: CameraViewState) {
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).clearEffects()
        cameraViewModel.checkableLutsData.removeObservers(viewLifecycleOwner)
        cameraViewModel.checkableMasksData.removeObservers(viewLifecycleOwner)
        // 1000 is a color (LUT) effect, 1001 is a mask
        when (effectType) {
            1000 -> {
                cameraViewModel.checkableLutsData.observe(viewLifecycleOwner, Observer { data ->
                    data?.also {
                        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                            .showEffects(
                                it,
                                requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).state != state
                            )
                    }
                })
            }

            1001 -> {
                with(cameraViewModel) {
                    // Mask effects are prepared before their list is observed.
                    prepareMaskEffects()
                    checkableMasksData.observe(viewLifecycleOwner, Observer { data ->
                        data?.also {
                            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                                .showEffects(
                                    it,
                                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).state != state
                                )
                        }
                    })
                }
            }
        }
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).state = state
    }

    private fun playExposureAnimation(xPosition: Float, yPosition: Float) {
        context?.also { context ->
            val animationView = animationExposureProvider.provideView(context)
            // A running exposure animation is cancelled before the view moves, so the new tap
            // starts a fresh animation at the new point.
            animationExposureProvider.animateCancelExposure()
            // Subtracting half the measured width centres the indicator horizontally on the tap.
            animationView.x = xPosition - animationView.measuredWidth / 2
            animationView.y = yPosition - animationView.measuredWidth / 2
            animationExposureProvider.animateStartExposure()
        }
    }

    /**
     * Chooses between three outcomes. An empty timeline hides the wait dialog and shows the
     * too-short message. A prepared timeline goes to the trimmer if trimming is supported, or else
     * to the editor. A timeline with clips that is not prepared shows the message too.
     */
    private fun moveNextScreen() {
        if (cameraViewModel.videoRecordingTimeline.isEmpty()) {
            requireView().findViewById<WaitDialogView>(R.id.cameraWaitDialog).isVisible = false
            context?.also {
                it.showTopToast(makeRecordedVideoTooShortMessage())
            }
        } else if (cameraViewModel.videoRecordingTimeline.isPrepared()) {
            if (cameraViewModel.supportsTrimRecordedVideo) {
                notifyOpenTrimmer(
                    cameraViewModel.videoRecordingTimeline.list()
                )
            } else {
                openEditor(cameraViewModel.videoRecordingTimeline.list())
            }
        } else {
            requireView().findViewById<WaitDialogView>(R.id.cameraWaitDialog).isVisible = false
            context?.also {
                it.showTopToast(makeRecordedVideoTooShortMessage())
            }
            // Without multi-record support the too-short clip is removed as well, so the timeline
            // is left empty.
            if (!cameraViewModel.cameraConfig.supportsMultiRecords) {
                deleteLastRecord()
            }
        }
    }

    /**
     * The minimum is cut to whole seconds (3500 ms gives 3). It is put into the duration text with
     * MessageFormat, and that text goes into the outer message with String.format.
     */
    private fun makeRecordedVideoTooShortMessage(): String {
        val minDurationSec = TimeUnit.MILLISECONDS.toSeconds(
            cameraViewModel.cameraConfig.minRecordedTotalVideoDurationMs
        )
        return String.format(
            getString(R.string.message_record_first_video),
            MessageFormat.format(
                getString(R.string.message_record_video_duration),
                minDurationSec
            )
        )
    }

    /**
     * With no clips, back handling is disabled and the session is cleared. Once clearSessionData
     * fires, the back press is sent again and passes this disabled callback to the next handler.
     * With clips, the discard dialog is shown instead.
     */
    private fun handleClose() {
        if (cameraViewModel.videoRecordingTimeline.isEmpty()) {
            backPressedCallback.isEnabled = false
            cameraViewModel.clearLastSession()
            cameraViewModel.clearSessionData.observe(
                viewLifecycleOwner,
                finishInternalObserver(true)
            )
        } else {
            showDiscardAllChangesDialog()
        }
    }

    /**
     * close=true disables back handling and leaves the screen after the session is cleared.
     * close=false, used by start over, clears the session but keeps the callback enabled and stays
     * on the screen.
     */
    private fun finishInternal(close: Boolean = true) {
        backPressedCallback.isEnabled = !close
        cameraViewModel.clearLastSession()
        cameraViewModel.clearSessionData.observe(
            viewLifecycleOwner,
            finishInternalObserver(close)
        )
    }

    /**
     * Acts only on an unhandled clearSessionData event, and only when close is true.
     */
    private fun finishInternalObserver(close: Boolean) = Observer<Event<Unit>> {
        it?.contentIfNotHandled?.also {
            if (close) {
                // Back handling was disabled just before this, so the dispatched press goes to the
                // next handler instead of returning here.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun handleStateChanges() {

        // The mask and color effect indicators on the overlay follow the view model's applied
        // flags.
        cameraViewModel.maskEffectAppliedData.nonNull().observe(viewLifecycleOwner) {
            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                .setMaskApplied(it)
        }
        cameraViewModel.lutEffectAppliedData.nonNull().observe(viewLifecycleOwner) {
            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                .setColorEffectApplied(it)
        }
        // NORMAL and every state not listed restore the icons, hide the masks panel, show the
        // overlay and copy the state to it. The two effects states set the overlay state inside
        // showEffects, and TEXT_ON_MASK only hides the overlay.
        cameraViewModel.state.nonNull().observe(viewLifecycleOwner) {
            when (it) {
                CameraViewState.NORMAL -> {
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                        .toggleOverlayIconsVisibility(true)
                    setMasksVisible(false)
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).isVisible =
                        true
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                        .state = it
                }

                CameraViewState.TOGGLE_COLOR_EFFECTS -> {
                    showEffects(1000, it)
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                        .toggleOverlayIconsVisibility(false)
                    setMasksVisible(false)
                }

                CameraViewState.TOGGLE_MASKS -> {
                    showEffects(1001, it)
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                        .toggleOverlayIconsVisibility(false)
                    setMasksVisible(true)
                }

                CameraViewState.TEXT_ON_MASK -> {
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).isVisible =
                        false
                }
                else -> {
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                        .toggleOverlayIconsVisibility(true)
                    setMasksVisible(false)
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).isVisible =
                        true
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                        .state = it
                }
            }
        }

        cameraViewModel.beautificationEffectsAppliedData.observe(viewLifecycleOwner,
            Observer {
                it?.contentIfNotHandled?.also { applied ->
                    handleBeautification(applied)
                }
            }
        )
        // A video made from a photo is added to the timeline and the photo flag is cleared.
        // Without multi-record support the flow goes straight to the next screen. Otherwise the
        // wait dialog is hidden and the user can keep recording.
        cameraViewModel.generatedVideoData.observe(
            viewLifecycleOwner,
            Observer {
                it?.contentIfNotHandled?.also { videoRecord ->
                    isPhotoCreationInProgress = false
                    addVideoRecordToTimeline(videoRecord)
                    onVideoListChange()
                    requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                        .resetPlayButtonAfterPhotoProcessing()
                    if (!cameraViewModel.cameraConfig.supportsMultiRecords) {
                        overlayViewCallback.onNext()
                    } else {
                        requireView().findViewById<WaitDialogView>(R.id.cameraWaitDialog).isVisible =
                            false
                    }
                }
            }
        )

        // In Photo mode the bitmap is turned into a video, and the photo flag stays raised until
        // generatedVideoData arrives. In other modes the flag is cleared at once. Either way the
        // bitmap is shown blurred in the wait dialog.
        cameraViewModel.takenPhotoData.observe(
            viewLifecycleOwner,
            Observer {
                it?.contentIfNotHandled?.also { bitmap ->
                    if (cameraViewModel.cameraRecordMode.value?.peekContent() == RecordMode.Photo) {
                        cameraViewModel.makeVideo(bitmap)
                    } else {
                        isPhotoCreationInProgress = false
                    }
                    updateScreenToMakePhoto(bitmap)
                }
            }
        )

        cameraViewModel.cameraFacing.nonNull().observe(viewLifecycleOwner) {
            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                .setCameraFacing(it)
        }

        cameraViewModel.videoRecordSpeed.nonNull().observe(viewLifecycleOwner) {
            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                .setRecordingSpeedIcon(CameraSpeed.fromSpeed(it))
        }

        cameraViewModel.flashlightEnabled.nonNull().observe(viewLifecycleOwner) {
            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).enableFlashlight(
                it
            )
        }

        cameraViewModel.muteMicEnabled.nonNull().observe(viewLifecycleOwner) {
            requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
                .setMuteMicEnabled(it)
        }
    }

    /**
     * The timeline and the overlay entries are rebuilt from the session. Without multi-record
     * support the session's records are dropped first. Beautification is reapplied from the
     * current value, read without consuming the event.
     */
    private fun updateSession(currentSession: Session) {
        cameraViewModel.videoRecordingTimeline.clear()
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .deleteVideoRecordedEntries()
        addRestoredVideoSessionToTimeline(
            if (!cameraViewModel.cameraConfig.supportsMultiRecords) {
                currentSession.copy(videoRecords = listOf())
            } else {
                currentSession
            }
        )
        handleBeautification(cameraViewModel.beautificationEffectsAppliedData.value?.peekContent() == true)
    }

    /**
     * Updates the overlay's beauty indicator and the view model's beauty mask from the same flag,
     * so the two stay in step.
     */
    private fun handleBeautification(applied: Boolean) {
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .enableBeautification(applied)
        cameraViewModel.handleBeautyMask(applied)
    }

    /**
     * Positive closes the screen; start over clears the session and stays on the camera.
     */
    private fun showDiscardAllChangesDialog() {
        showConfirmationDialogInternal(
            alertType = ResetChangesAlert,
            positiveBlock = { finishInternal(true) },
            startOverBlock = { finishInternal(false) },
        )
    }

    private fun showConfirmationDialogInternal(
        alertType: ResetAlertType,
        canceledOnTouchOutside: Boolean = false,
        positiveBlock: () -> Unit = {},
        startOverBlock: () -> Unit = {},
        negativeBlock: () -> Unit = {},
        doOnBack: () -> Unit = {}
    ) {
        // resetDialogProvider.show receives startOverBlock before positiveBlock; keep this order
        // if its signature changes.
        cameraViewModel.resetDialogProvider.show(
            childFragmentManager,
            alertType,
            canceledOnTouchOutside,
            startOverBlock,
            positiveBlock,
            negativeBlock,
            doOnBack
        )
    }

    /**
     * Both trimmer and editor handoffs pass the current music track with the clips; with no host
     * callback they do nothing.
     */
    private fun notifyOpenTrimmer(videos: List<VideoDetails>) {
        actionCallback?.onCameraOpenTrimmer(videos, cameraViewModel.getMusicTrackData())
    }

    private fun openEditor(videos: List<VideoDetails>) {
        actionCallback?.onCameraOpenEditor(videos, cameraViewModel.getMusicTrackData())
    }

    /**
     * The flashlight is turned off and the captured frame is shown blurred behind the wait dialog
     * while the photo is processed.
     */
    private fun updateScreenToMakePhoto(photo: Bitmap) {
        cameraViewModel.setEnableFlashlight(false)
        requireView().findViewById<WaitDialogView>(R.id.cameraWaitDialog).run {
            isVisible = true
            showBlurredImage(photo)
        }
    }

    /**
     * All records are added first and the duration list is refreshed once at the end.
     */
    private fun addRestoredVideoSessionToTimeline(session: Session) {
        session.videoRecords.forEach { videoRecord ->
            addVideoRecordToTimeline(videoRecord)
        }
        onVideoListChange()
    }

    /**
     * A record already on the timeline is not added twice, but its duration is still passed to
     * addRecordedDuration. onVideoListChange then sets the durations from the timeline.
     */
    private fun addVideoRecordToTimeline(videoRecord: VideoDetails) {
        if (!cameraViewModel.videoRecordingTimeline.contains(videoRecord)) {
            cameraViewModel.videoRecordingTimeline.add(videoRecord)
        }
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .addRecordedDuration(videoRecord.durationMs)
    }

    /**
     * Durations follow timeline order: clips of 2000 and 3500 ms give [2000, 3500].
     */
    private fun onVideoListChange() {
        val durations = mutableListOf<Long>()
        for (entry in cameraViewModel.videoRecordingTimeline.list()) durations.add(entry.durationMs)
        cameraViewModel.notifyVideoLengthChanged()
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .setVideoDurations(durations)
    }

    /**
     * Removes the overlay entry and clears the limit mark before touching the timeline. Callers
     * must make sure a record exists, since an empty timeline throws IllegalStateException. The
     * clip's file is deleted through the view model and the durations are refreshed.
     */
    private fun deleteLastRecord() {
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).deleteLast()
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .isVideoRecordingLimitReached = false
        val lastRecord = cameraViewModel.videoRecordingTimeline.removeLast()
            ?: throw IllegalStateException("Last record must exist!")
        val outputFile = lastRecord.sourceUri
        cameraViewModel.deleteRecording(outputFile)
        onVideoListChange()
    }

    /**
     * Cancels by the type the overlay is currently showing, not by the type of the tapped effect.
     */
    private fun onCancelEffect() {
        when (requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView).getEffectTypeId()) {
            1000 -> cameraViewModel.cancelLut()
            1001 -> cameraViewModel.cancelMask()
        }
    }

    /**
     * Effects whose typeId is neither handled value are not applied.
     */
    private fun onEffectSelected(effect: ArEffect) {
        when (effect.typeId) {
            1000 -> cameraViewModel.applyLutEffect(effect.uri)
            1001 -> cameraViewModel.applyMaskEffect(effect)
        }
    }

    private fun onCloseEffects() {
        cameraViewModel.handleState(CameraViewState.NORMAL)
    }

    /**
     * Exposure is disabled while the masks panel is open. The background-separation UI is shown
     * only when the panel is open and the active effect is background separation.
     */
    private fun setMasksVisible(value: Boolean) {
        isMasksVisible = value
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .enableExposure(!value)
        requireView().findViewById<CameraOverlayView>(R.id.cameraOverlayView)
            .toggleBackgroundSeparationUI(
                value && cameraViewModel.arEffectActionProvider.value is BackgroundSeparationActionDataProvider
            )
    }

    /**
     * The PiP settings dialog goes on the child back stack, so back closes it first.
     */
    private fun openPipDialog() {
        childFragmentManager
            .beginTransaction()
            .add(PipSettingsDialog.newInstance(), "PipSettingsDialog")
            .addToBackStack("PipSettingsDialog")
            .commit()
    }

    private fun showPipHeadphonesAlert() {
        PipHeadphonesDialog.newInstance().show(childFragmentManager, "PipHeadphonesDialog")
    }

    /**
     * A track is accepted only if its local URI is a readable file URL or storage access is
     * granted. It is then validated against the minimum chunk duration. An unacceptable track
     * shows its description, if one exists, and is not applied. A null track or missing access
     * clears the music.
     */
    override fun handleMusicTrack(trackData: TrackData?) {
        val canReadWritePermission = trackData?.localUri?.let {
            it.isFileUrl() && it.toFile().canRead()
        } ?: false
        if (trackData != null) {
            if (canReadWritePermission || requireActivity().permissionsGranted(getPermissionsForStorage())) {
                val validationResult =
                    cameraViewModel.trackDataValidator.validateByUri(
                        trackData.localUri,
                        cameraViewModel.getMinRecordedChunkVideoDurationMs()
                    )
                if (validationResult == TrackDataValidationResult.ACCEPTABLE) {
                    cameraViewModel.setActiveAudioTrack(trackData)
                } else {
                    validationResult.getDescription(requireContext())?.also {
                        showSnackbar(
                            requireView().findViewById<ConstraintLayout>(R.id.cameraParentView),
                            it
                        )
                    }
                }
            } else {
                cameraViewModel.clearMusicTrack()
            }
        } else {
            cameraViewModel.clearMusicTrack()
        }
    }

    /**
     * Argument keys used by newInstance and read back in the lazy properties and in onViewCreated.
     */
    companion object {
        const val TAG = "CameraFragment"
        const val EXTRA_AUDIO_TRACK_DATA = "EXTRA_AUDIO_TRACK_DATA"
        const val EXTRA_PICTURE_IN_PICTURE_CONFIG = "EXTRA_PICTURE_IN_PICTURE_CONFIG"
        const val EXTRA_SESSION_TYPE = "EXTRA_SESSION_TYPE"

        /**
         * The session type defaults to NEW_SESSION, and null track or PiP values are stored as
         * null in the bundle.
         */
        @JvmStatic
        fun newInstance(
            audioTrackData: TrackData?,
            pictureInPictureConfig: PipConfig?,
            type: CameraSessionType = CameraSessionType.NEW_SESSION
        ) =
            CameraFragment().apply {
                arguments = bundleOf(
                    EXTRA_AUDIO_TRACK_DATA to audioTrackData,
                    EXTRA_PICTURE_IN_PICTURE_CONFIG to pictureInPictureConfig,
                    EXTRA_SESSION_TYPE to type
                )
            }
    }

    /**
     * The host contract. Besides the navigation and screen callbacks, it includes both
     * permission-request interfaces.
     */
    interface OnActionCallback : GalleryPermissionRequestHandler, CameraPermissionRequestHandler {

        fun onCameraOpenTrimmer(videos: List<VideoDetails>, trackData: TrackData?)

        fun onCameraOpenEditor(videos: List<VideoDetails>, trackData: TrackData?)

        fun onCameraOpenTextOnMask()

        fun cameraKeepScreenOn(keep: Boolean)

        fun onCameraOverlayReady()

        fun onCameraOpening(opening: Boolean)
    }

}
