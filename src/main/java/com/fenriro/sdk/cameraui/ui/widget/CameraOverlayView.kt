/*
 * Draws the camera control overlay on top of the preview, keeps the play button's video and photo
 * state, and passes user actions to an OnActionCallback. The init block reads styled icons into
 * two-slot arrays and speed maps. Each setter then stores a flag and calls a matching invalidate
 * method, which picks the icon from those arrays. A play-button touch flows through
 * handlePlayButtonTouchEvent into prepareVideoRecording or preparePhotoCapturing, and optionally
 * through the shared timer listener, before the callback is asked to start. The animation
 * provider's end callbacks return control to reset the button and restore hidden controls.
 * setActionPerIntervalHandler must run before any play-button touch or
 * startRecordingWithCountdown, because both read the lateinit actionHandler.
 */
package com.fenriro.sdk.cameraui.ui.widget

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenriro.android.sdk.camera.Facing
import com.fenriro.sdk.cameraui.R
import com.fenriro.sdk.cameraui.data.CameraRecordingAnimationProvider
import com.fenriro.sdk.cameraui.data.CameraTimerActionProvider
import com.fenriro.sdk.cameraui.data.CameraTimerAnimationProvider
import com.fenriro.sdk.cameraui.data.CameraTimerStateProvider
import com.fenriro.sdk.cameraui.data.CameraTimerUpdateProvider
import com.fenriro.sdk.cameraui.data.CameraZoomHandler
import com.fenriro.sdk.cameraui.data.TimerEntry
import com.fenriro.sdk.cameraui.data.isEnabled
import com.fenriro.sdk.cameraui.domain.CheckableSimpleGalleryResource
import com.fenriro.sdk.cameraui.ui.CameraSpeed
import com.fenriro.sdk.cameraui.ui.CameraViewState
import com.fenriro.sdk.cameraui.ui.RecordMode
import com.fenriro.sdk.cameraui.ui.RecordingState
import com.fenriro.sdk.core.data.DurationFormatter
import com.fenriro.sdk.core.domain.ActionHandler
import com.fenriro.sdk.core.domain.ImageLoader
import com.fenriro.sdk.core.effects.CheckableArEffect
import com.fenriro.sdk.core.ext.locationRect
import com.fenriro.sdk.core.ext.intValue
import com.fenriro.sdk.core.ext.whenStateAtLeast
import com.fenriro.sdk.core.media.gallery.SimpleGalleryResource
import com.fenriro.sdk.core.ui.AnimatorCallback
import com.fenriro.sdk.core.ui.CheckableArEffectsAdapter
import com.fenriro.sdk.core.ui.ext.animate
import com.fenriro.sdk.core.ui.ext.animateAlpha
import com.fenriro.sdk.core.ui.ext.getIntFromOuterStyle
import com.fenriro.sdk.core.ui.ext.getPermissionsForStorage
import com.fenriro.sdk.core.ui.ext.layoutInflater
import com.fenriro.sdk.core.ui.ext.permissionsGranted
import com.fenriro.sdk.core.ui.ext.setVisibleOrGoneWithAlpha
import com.fenriro.sdk.core.ui.ext.shiftToBottomAnimator
import com.fenriro.sdk.core.ui.ext.shiftToTopAnimator
import com.fenriro.sdk.core.ui.ext.translateYAnimator
import com.fenriro.sdk.core.ui.widget.TitledImageView
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.TimeUnit

/**
 * Holds all overlay UI state itself. The host pushes data in through the public setters and
 * receives user intent back through actionCallback and the provider objects set after
 * construction.
 */
class CameraOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The supports* flags are plain fields, so changing one does not redraw anything.
     * invalidateCameraUI, or the specific invalidate method that reads the flag, has to run
     * afterwards for the views to match.
     */
    var supportsInfoAndPerformanceViews = false
    var supportsFlashlight = false
    var supportsMuteMic = false
    var supportsPip = false
    var supportsBeautification = false
    var supportsColorEffects = false
    var supportsMasks = false
    var supportsMultiRecords = false
    var supportsGallery = true
    var supportsAllRecordingMode = true
    var isVideoRecordingLimitReached = false

    /**
     * The click lambda forwards only resource.data to onGalleryThumbSelected, reading
     * actionCallback when the click happens rather than when the adapter is built.
     */
    private val bgEffectsAdapter: CheckableGalleryAdapter
        get() {
            // If no CheckableGalleryAdapter is attached to the list yet, a new one is built and
            // attached, so every later read returns that same instance.
            val adapter = findViewById<RecyclerView>(R.id.bgEffectGalleryListView).adapter
            // imageLoader and durationFormatter are read once, when the adapter is first built.
            // Because the adapter is then reused, later setImageLoader or setDurationFormatter
            // calls do not reach an adapter that is already attached.
            return (adapter as? CheckableGalleryAdapter)
                ?: CheckableGalleryAdapter(imageLoader, durationFormatter) { resource ->
                    actionCallback?.onGalleryThumbSelected(resource.data)
                }.also { findViewById<RecyclerView>(R.id.bgEffectGalleryListView).adapter = it }
        }

    /**
     * True when no recorded chunk exists. It decides whether the gallery or the next button is
     * shown, whether the music icon is enabled, and whether the delete-last button can appear.
     */
    private val isDurationListEmpty: Boolean
        get() = durationsList.isEmpty()

    /**
     * False while no timer state provider is set, which hides the timer button in
     * invalidateCameraUI and leaves it out of toggleOverlayIconsVisibility.
     */
    private val supportsTimer: Boolean
        get() = timerStateProvider?.supportsTimer == true

    var actionCallback: OnActionCallback? = null
        set(value) {
            // Each assignment, null included, registers a new one-shot pre-draw listener. The
            // callback is read when that listener fires, so the latest value receives
            // onOverlayDrawn.
            field = value
            observeWhenOverlayDrawn()
        }

    /**
     * Chooses between two layout buttons by musicIconPosition. switchMusicIcon hides the unused
     * one in init, so every music update goes through this getter to reach the visible one.
     */
    val musicIconView: TitledImageView
        get() = when (musicIconPosition) {
            MusicIconPosition.TOP -> findViewById<TitledImageView>(R.id.cameraOverlayMusicTopBtn)
            MusicIconPosition.LEFT -> findViewById<TitledImageView>(R.id.cameraOverlayMusicBottomBtn)
        }

    /**
     * Pixel distance used by the photo-taken animation: bottom views move down by it and top views
     * move up by it.
     */
    private val yShiftAnimationSize: Float by lazy {
        context.resources.getDimensionPixelSize(R.dimen.camera_timer_shift).toFloat()
    }

    /**
     * These collaborators stay null until their setters run. Every use is null-safe, so a missing
     * provider skips its step instead of throwing.
     */
    private var imageLoader: ImageLoader? = null
    private var timelineDurationFormatter: DurationFormatter? = null
    private var durationFormatter: DurationFormatter? = null
    private var recordingAnimationProvider: CameraRecordingAnimationProvider? = null
    private var timerAnimationProvider: CameraTimerAnimationProvider? = null
    private var timerUpdateProvider: CameraTimerUpdateProvider? = null
    private var timerActionProvider: CameraTimerActionProvider? = null
    private var timerStateProvider: CameraTimerStateProvider? = null

    /**
     * Recomputed from the effects panel's visibility on each toggleShowEffects call. True means
     * the panel was visible and is about to be hidden.
     */
    private var mainActionsShown: Boolean = true
    /**
     * Only assigned inside toggleOverlayIconsVisibility, which rebuilds it on each call before
     * using it.
     */
    private lateinit var viewsToHideOnBackgroundMaskSelected: List<View>
    /**
     * Snapshot taken at recording or capture start. onRecordingStopBehaviour uses it to fade back
     * exactly the views that were hidden, even if state changed in between.
     */
    private var visibleViewsToAnimateWhenRecording: List<View> = emptyList()
    private var isCameraFacingBack = false
    /**
     * Filled in init for all four speeds. The first map holds the normal icons and the second
     * holds the icons shown while the speed picker is open.
     */
    private val speedRecordingResourcesMap = mutableMapOf<CameraSpeed, Int>()
    private val speedRecordingResourcesSelectedMap = mutableMapOf<CameraSpeed, Int>()
    /**
     * Replaced as a whole by setVideoDurations. Only its emptiness is read in this class.
     */
    private val durationsList = mutableListOf<Long>()
    private var beautyEnabled = false
    private var flashlightEnabled = false
    private var pipEnabled = false
    private var animateCameraSwitch: Boolean = true
    private var speedOptionsShown = false
    private var selectedCameraSpeed: CameraSpeed? = null
    /**
     * Lazy, so the supports flags and recordMode are read only once, at the first recording start.
     * Later changes to supportsMuteMic, supportsPip, supportsAllRecordingMode or recordMode do not
     * change this list.
     */
    private val viewsToAnimateWhenRecording: List<View> by lazy {
        mutableListOf<View>(
            findViewById<TitledImageView>(R.id.cameraOverlayCloseView),
            findViewById<CustomIconsContainerLayout>(R.id.cameraOverlayTopRightIconsContainer),
            findViewById<LinearLayout>(R.id.cameraOverlayLeftBottomIconsContainer)
        ).apply {
            if (supportsMuteMic && recordMode == RecordMode.Video) {
                add(findViewById(R.id.cameraOverlayMuteMicBtn))
            }
            if (supportsPip) {
                add(findViewById(R.id.cameraOverlayPipBtn))
            }
            if (supportsAllRecordingMode) {
                add(findViewById(R.id.recordModeTabLayout))
            }
        }
    }

    /**
     * Views that slide upward and fade during the photo-taken animation, then get reset by
     * resetStateAfterTakePhoto.
     */
    private val topViewsToTranslate: List<View> by lazy {
        listOf(
            findViewById<TitledImageView>(R.id.cameraOverlayCloseView)
        )
    }

    /**
     * One shared listener for every countdown. playTimerAnimation sets isForVideo before each run,
     * and resetTimerAnimationState detaches it from the provider once the run ends or is
     * cancelled.
     */
    private val startTimerAnimatorListener = object : AnimatorCallback {
        // Chooses between the video branch and the photo branch in the start and end handlers.
        var isForVideo = true

        // Both start overloads lead to the same private start routine.
        override fun onAnimationStart(animation: Animator) {
            onAnimationStart()
        }

        override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
            onAnimationStart()
        }

        // Runs when the countdown begins, so the button and hidden controls switch to recording
        // look during the countdown, before the camera is actually asked to record.
        private fun onAnimationStart() {
            // Uses 0 for max and available durations when no callback is set.
            if (isForVideo) {
                setPlayButtonVideoState(
                    CameraRecordingAnimationProvider.VideoState.StartRecord(
                        actionCallback?.maxDurationMs ?: 0L,
                        actionCallback?.availableDurationMs ?: 0L
                    )
                )
                // Marks isVideoRecording true during the countdown. A release or stop in that
                // window goes through the timer-in-progress branch of tryStopVideoRecording.
                onRecordingStart()
            } else {
                // onPhotoCapturingStart(true) sets Countdown again, so the provider receives
                // Countdown twice in a row.
                setPlayButtonPhotoState(CameraRecordingAnimationProvider.PhotoState.Countdown)
                onPhotoCapturingStart(true)
            }
            // Starts the update provider alongside the animation. update() is then called on each
            // animation frame and finish() on reset.
            timerUpdateProvider?.start()
        }

        // A finished countdown is the only path in this listener that actually starts recording or
        // moves the photo to its capture step.
        override fun onAnimationEnd(animation: Animator) {
            // Pauses rather than cancels. A cancel would be a separate event routed to
            // onAnimationCancel.
            timerAnimationProvider?.pause()

            if (isForVideo) {
                startVideoRecordingInternal()
            } else {
                // For photos no capture call is made here. Only the button state changes, so the
                // animation provider drives the next step.
                setPlayButtonPhotoState(CameraRecordingAnimationProvider.PhotoState.CountdownCapture)
            }

            // Runs after the branch above, so the callback is detached only once the recording has
            // been requested.
            resetTimerAnimationState()
        }

        override fun onAnimationUpdate(animation: Animator) {
            timerUpdateProvider?.update()
        }

        // A cancelled countdown only resets the timer UI. It does not call onStartRecording, and
        // it leaves the button state to whoever cancelled.
        override fun onAnimationCancel(animation: Animator) {
            resetTimerAnimationState()
        }

        private fun resetTimerAnimationState() {
            // Detaching the callback stops later events from the same provider from reaching this
            // shared listener until playTimerAnimation attaches it again.
            timerAnimationProvider?.callback = null
            findViewById<FrameLayout>(R.id.cameraOverlayTimerContainer).visibility = View.INVISIBLE
            timerUpdateProvider?.finish()
        }
    }

    /**
     * Raw Y of the last zoom step. It starts at the button's top edge on ACTION_DOWN and moves
     * with each applied zoom step.
     */
    private var prevY = 0f
    /**
     * Wall-clock time of the last accepted play press, or NOT_TRACKED_CLICK_TIME when the press
     * was rejected by the interval handler.
     */
    private var playClickedAt = NOT_TRACKED_CLICK_TIME
    /**
     * Kept in a field so removeCallbacks in tryStopVideoRecording can match and drop the same
     * Runnable that postDelayed queued.
     */
    private val delayedStopRecordingCallback = Runnable { delayedStopRecordingCallback() }

    /**
     * While true, tryStopVideoRecording returns early, so repeated stop requests cannot queue a
     * second delayed stop.
     */
    private var isStopRecordingDelayed = false
    /**
     * Set from outside. While true, onInterceptTouchEvent consumes every touch, so no child
     * control receives input.
     */
    var isPhotoCreationInProgress = false

    /**
     * Clears the guard before stopping, so a later recording can schedule its own delayed stop.
     */
    private fun delayedStopRecordingCallback() {
        isStopRecordingDelayed = false
        onRecordingStop()
    }

    /**
     * Every assignment except a repeated Idle is forwarded to the recording animation provider, so
     * the provider sees each state change, including a repeated StartRecord.
     */
    var videoRecordingState: CameraRecordingAnimationProvider.VideoState = CameraRecordingAnimationProvider.VideoState.Idle
        private set(value) {
            // Idle to Idle is dropped. A second onEnd callback or reset therefore does not make
            // the provider replay its idle transition.
            if (value == CameraRecordingAnimationProvider.VideoState.Idle && videoRecordingState == value) {
                return
            }

            field = value
            recordingAnimationProvider?.setRecordingVideoState(value)
        }

    /**
     * Unlike the video state, every assignment is forwarded, even one equal to the current value.
     */
    var photoCapturingState: CameraRecordingAnimationProvider.PhotoState = CameraRecordingAnimationProvider.PhotoState.Idle
        private set(value) {
            field = value
            recordingAnimationProvider?.setRecordingPhotoState(value)
        }

    private val bottomViewsToTranslate: List<View>
        get() = listOf(
            findViewById<TabLayout>(R.id.recordModeTabLayout)
        )

    /**
     * True from onRecordingStart, which may happen at countdown start, until onRecordingStop. It
     * drives the start-or-stop choice on ACTION_DOWN and zoom on ACTION_MOVE.
     */
    var isVideoRecording = false
        private set
    var isPhotoCapturing = false
        private set
    /**
     * Set by onRecordingStart and cleared by the provider's start-recording animation callback.
     */
    private var isVideoRecordingStartInProgress = false
    /**
     * Set when onVideoRecordingFinished arrives before the button has returned to Idle. While set,
     * it blocks new video recording and photo capture, and the provider's finished callback
     * consumes it.
     */
    private var isFinishRecordingDelayed = false
    /**
     * Scratch rectangle refilled by each hit test in onInterceptTouchEvent.
     */
    private val utilRect = Rect()
    /**
     * Backs the horizontal effects list. showEffects, clearEffects and getEffectTypeId all work
     * through it.
     */
    private val effectsAdapter = CheckableArEffectsAdapter(R.layout.item_camera_effect)

    /**
     * Branches compare against the old value because field is written last. Masks and colour
     * effects share one panel, which opens only when coming from a state other than the sibling
     * panel state.
     */
    var state = CameraViewState.NORMAL
        set(newState) {
            when (newState) {
                CameraViewState.TOGGLE_MASKS -> if (state != CameraViewState.TOGGLE_COLOR_EFFECTS) {
                    // toggleShowEffects flips the panel by its current visibility, so each
                    // assignment that reaches it opens or closes the panel once.
                    toggleShowEffects()
                    findViewById<TextView>(R.id.cameraEffectsLabel).setText(R.string.label_camera_effects_mask)
                }

                CameraViewState.TOGGLE_COLOR_EFFECTS -> if (state != CameraViewState.TOGGLE_MASKS) {
                    toggleShowEffects()
                    findViewById<TextView>(R.id.cameraEffectsLabel).setText(R.string.label_camera_effects_luts)
                }

                CameraViewState.SPEED_OPTIONS_OPEN -> showSpeedOptions(true)
                // Returning to NORMAL closes the shared panel only if it was opened by a masks or
                // colour-effects state.
                CameraViewState.NORMAL -> if (state == CameraViewState.TOGGLE_MASKS ||
                    state == CameraViewState.TOGGLE_COLOR_EFFECTS
                ) {
                    toggleShowEffects()
                }
                else -> {}
            }

            // Every state other than SPEED_OPTIONS_OPEN hides the speed picker, including a move
            // straight from the picker to an effects panel.
            if (newState != CameraViewState.SPEED_OPTIONS_OPEN) {
                showSpeedOptions(false)
            }

            field = newState
        }

    var supportsSpeedRecording = true
    var supportsExternalMusic = true
    var supportsSwitchFacing = true
    var supportRemainingTime: Boolean = false

    /**
     * Default listener. It receives remaining time in milliseconds and writes it to the
     * remaining-time label only while supportRemainingTime is on.
     */
    var remainingTimeListener: (Long) -> Unit = { duration ->
        if (supportRemainingTime) {
            onRemainingTimeUpdateBehaviour(duration)
        }
    }

    /**
     * The speed and mute-mic buttons are only shown in Video mode, so both are refreshed whenever
     * the mode changes.
     */
    var recordMode: RecordMode = RecordMode.Video
        set(newRecordMode) {
            field = newRecordMode
            invalidateSpeedView()
            invalidateMicrophoneView()
        }

    private var maskApplied = false
    private var colorEffectApplied = false

    private var flashlightAllowed = false
    private var muteMicEnabled = false

    /**
     * Pushed to both the animation provider and the timeline. tryStopVideoRecording compares it
     * with minChunkDurationMs and passes it as currentProgressMs, so it counts milliseconds.
     */
    var videoRecordingProgress = 0
        set(value) {
            field = value
            recordingAnimationProvider?.setRecordingProgress(value)
            findViewById<TimeLineRecorderView>(R.id.cameraOverlayTimeLineRecorderView).setRecordingProgress(value)
        }

    /**
     * Each array holds the off icon at index 0 and the on icon at index 1. It is indexed with
     * intValue() of the matching flag.
     */
    private var maskResourcesArray = intArrayOf()
    private var beautyResourcesArray = intArrayOf()
    private var flashLightResourcesArray = intArrayOf()
    private var pipResourcesArray = intArrayOf()
    private var musicResourcesArray = intArrayOf()
    private var switchResourcesArray = intArrayOf()
    private var colorEffectResourcesArray = intArrayOf()
    private var muteMicResourcesArray = intArrayOf()
    /**
     * Icon for the delete-last button, set once in init.
     */
    private var removeLastPieceIconRes: Int = 0
    /**
     * Image for the gallery button when there is no media, used by prepareEmptyGalleryIcon.
     */
    private var galleryEmptyRes: Int = 0
    /**
     * Zero means no background resource is given to the gallery button.
     */
    private var galleryBackgroundRes: Int = 0
    /**
     * Corner radius in pixels, truncated to Int when passed to the image loader.
     */
    private var iconGalleryRadius: Float = 0F
    /**
     * LEFT unless the styled attribute selects TOP.
     */
    private var musicIconPosition: MusicIconPosition = MusicIconPosition.LEFT
    /**
     * When false, setTrackName still stores the track name for the icon state but leaves the
     * button's text alone.
     */
    private var showTrackName = false

    init {
        // Inflation comes first because every findViewById below needs the inflated children.
        context.layoutInflater.inflate(R.layout.view_camera_overlay, this)
        // Lets children draw outside their bounds, for example views shifted by translation
        // animations.
        clipChildren = false
        // Attributes are read without a default style, so any missing icon falls back to
        // R.drawable.ic_default.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CameraOverlayView
        )
        val maskOn = typedArray.getResourceId(R.styleable.CameraOverlayView_icon_mask_on, R.drawable.ic_default)
        maskResourcesArray = intArrayOf(
            typedArray.getResourceId(R.styleable.CameraOverlayView_icon_mask_off, R.drawable.ic_default),
            maskOn
        )
        // Alignment follows the description position from the action button style, defaulting to
        // NONE, which uses the start-aligned branch of alignIcons.
        alignIcons(
            TitledImageView.DescriptionPosition.getFromId(context.getIntFromOuterStyle(
                R.attr.cameraActionButtonStyle,
                R.attr.descriptionPosition,
                TitledImageView.DescriptionPosition.NONE.id
            ))
        )
        val beautyOn = typedArray.getResourceId(R.styleable.CameraOverlayView_icon_beauty_on, R.drawable.ic_default)
        beautyResourcesArray = intArrayOf(
            typedArray.getResourceId(R.styleable.CameraOverlayView_icon_beauty_off, R.drawable.ic_default),
            beautyOn
        )
        val flashlightOn = typedArray.getResourceId(R.styleable.CameraOverlayView_icon_flashlight_on, R.drawable.ic_default)
        flashLightResourcesArray = intArrayOf(
            typedArray.getResourceId(R.styleable.CameraOverlayView_icon_flashlight_off, R.drawable.ic_default),
            flashlightOn
        )
        val pipOn = typedArray.getResourceId(R.styleable.CameraOverlayView_icon_pip_on, R.drawable.ic_default)
        pipResourcesArray = intArrayOf(
            typedArray.getResourceId(R.styleable.CameraOverlayView_icon_pip_off, R.drawable.ic_default),
            pipOn
        )
        val musicOn = typedArray.getResourceId(R.styleable.CameraOverlayView_icon_music_on, R.drawable.ic_default)
        musicResourcesArray = intArrayOf(
            typedArray.getResourceId(R.styleable.CameraOverlayView_icon_music_off, R.drawable.ic_default),
            musicOn
        )
        val switchOn = typedArray.getResourceId(R.styleable.CameraOverlayView_icon_camera_switch_on, R.drawable.ic_default)
        switchResourcesArray = intArrayOf(
            typedArray.getResourceId(R.styleable.CameraOverlayView_icon_camera_switch_off, R.drawable.ic_default),
            switchOn
        )
        val colorOn = typedArray.getResourceId(R.styleable.CameraOverlayView_icon_color_on, R.drawable.ic_default)
        colorEffectResourcesArray = intArrayOf(
            typedArray.getResourceId(R.styleable.CameraOverlayView_icon_color_off, R.drawable.ic_default),
            colorOn
        )
        val muteMicOn = typedArray.getResourceId(R.styleable.CameraOverlayView_icon_mute_mic_on, R.drawable.ic_default)
        muteMicResourcesArray = intArrayOf(
            typedArray.getResourceId(R.styleable.CameraOverlayView_icon_mute_mic_off, R.drawable.ic_default),
            muteMicOn
        )

        val onSpeedX05 = typedArray.getResourceId(R.styleable.CameraOverlayView_icon_recording_speed_x0_5, R.drawable.ic_default)
        val onSpeedX1 = typedArray.getResourceId(R.styleable.CameraOverlayView_icon_recording_speed_x1, R.drawable.ic_default)
        val onSpeedX2 = typedArray.getResourceId(R.styleable.CameraOverlayView_icon_recording_speed_x2, R.drawable.ic_default)
        val onSpeedX3 = typedArray.getResourceId(R.styleable.CameraOverlayView_icon_recording_speed_x3, R.drawable.ic_default)

        val onSpeedSelectedX05 = typedArray.getResourceId(R.styleable.CameraOverlayView_icon_recording_speed_x0_5_selected, R.drawable.ic_default)
        val onSpeedSelectedX1 = typedArray.getResourceId(R.styleable.CameraOverlayView_icon_recording_speed_x1_selected, R.drawable.ic_default)
        val onSpeedSelectedX2 = typedArray.getResourceId(R.styleable.CameraOverlayView_icon_recording_speed_x2_selected, R.drawable.ic_default)
        val onSpeedSelectedX3 = typedArray.getResourceId(R.styleable.CameraOverlayView_icon_recording_speed_x3_selected, R.drawable.ic_default)

        speedRecordingResourcesMap[CameraSpeed.X05] = onSpeedX05
        speedRecordingResourcesMap[CameraSpeed.X1] = onSpeedX1
        speedRecordingResourcesMap[CameraSpeed.X2] = onSpeedX2
        speedRecordingResourcesMap[CameraSpeed.X3] = onSpeedX3

        speedRecordingResourcesSelectedMap[CameraSpeed.X05] = onSpeedSelectedX05
        speedRecordingResourcesSelectedMap[CameraSpeed.X1] = onSpeedSelectedX1
        speedRecordingResourcesSelectedMap[CameraSpeed.X2] = onSpeedSelectedX2
        speedRecordingResourcesSelectedMap[CameraSpeed.X3] = onSpeedSelectedX3

        val onTimer = typedArray.getResourceId(R.styleable.CameraOverlayView_icon_timer, R.drawable.ic_default)
        findViewById<TitledImageView>(R.id.cameraOverlayTimerBtn).setImageResource(onTimer)

        val onBack = typedArray.getResourceId(R.styleable.CameraOverlayView_icon_back, R.drawable.ic_default)
        findViewById<TitledImageView>(R.id.cameraOverlayCloseView).setImageResource(onBack)
        findViewById<AppCompatImageView>(R.id.cameraConfigViewerCloseView).setImageResource(onBack)

        removeLastPieceIconRes =
            typedArray.getResourceId(R.styleable.CameraOverlayView_icon_remove_last_piece, R.drawable.ic_default)
        findViewById<AppCompatImageView>(R.id.cameraOverlayDeleteLastBtn)
            .setImageResource(removeLastPieceIconRes)

        galleryEmptyRes =
            typedArray.getResourceId(R.styleable.CameraOverlayView_icon_empty_gallery, R.drawable.ic_default)
        galleryBackgroundRes =
            typedArray.getResourceId(R.styleable.CameraOverlayView_icon_gallery_background, 0)
        iconGalleryRadius =
            typedArray.getDimension(R.styleable.CameraOverlayView_icon_gallery_radius, 0f)

        val gradientTop =
            typedArray.getResourceId(R.styleable.CameraOverlayView_camera_gradient_top, 0)
        // A gradient image is shown only when an attribute supplies one. With 0 the view keeps its
        // layout visibility.
        if (gradientTop != 0) {
            findViewById<AppCompatImageView>(R.id.cameraTopFadeGradient).apply {
                setImageResource(gradientTop)
                visibility = View.VISIBLE
            }
        }

        val gradientBottom =
            typedArray.getResourceId(R.styleable.CameraOverlayView_camera_gradient_bottom, 0)
        if (gradientBottom != 0) {
            findViewById<AppCompatImageView>(R.id.cameraBottomFadeGradient).apply {
                setImageResource(gradientBottom)
                visibility = View.VISIBLE
            }
        }

        // An unknown or missing position id maps to LEFT through getPositionById.
        musicIconPosition = MusicIconPosition.getPositionById(
            typedArray.getInt(
                R.styleable.CameraOverlayView_icon_music_screen_position,
                MusicIconPosition.LEFT.posId
            )
        )
        // Hides the music button that is not used. The chosen one keeps its layout visibility.
        switchMusicIcon()
        showTrackName = typedArray.getBoolean(
            R.styleable.CameraOverlayView_icon_music_show_track_name,
            false
        )

        val bgColor =
            typedArray.getResourceId(R.styleable.CameraOverlayView_camera_effects_list_background, 0)
        // setBackgroundResource(0) removes the background, which is what happens when the
        // attribute is absent.
        findViewById<LinearLayout>(R.id.cameraEffectsParentView).setBackgroundResource(bgColor)
        val bgColorSpeed =
            typedArray.getResourceId(R.styleable.CameraOverlayView_camera_speed_picker_background, 0)
        findViewById<LinearLayout>(R.id.cameraOverlaySpeedPickerParentView).setBackgroundResource(bgColorSpeed)

        // When false, setCameraFacing swaps only the icon and skips the rotation animation.
        animateCameraSwitch = typedArray.getBoolean(R.styleable.CameraOverlayView_icon_camera_switch_animate, true)
        // Recycled only after the last attribute read, since a recycled TypedArray must not be
        // used.
        typedArray.recycle()

        // The speed button starts with the normal X1 icon until setRecordingSpeedIcon picks one.
        speedRecordingResourcesMap[CameraSpeed.X1]?.let {
            findViewById<TitledImageView>(R.id.cameraOverlaySpeedBtn).setImageResource(it)
        }
        // Runs after all icon arrays are filled, because each invalidate method indexes into them.
        invalidateState()

        //prepare speed picker
        CameraSpeed.values().map {
            (context.layoutInflater.inflate(
                R.layout.item_speed_picker,
                findViewById<ItemPickerView>(R.id.cameraOverlaySpeedPickerView),
                false
            ) as TextView).apply {
                // The tag carries the speed, so the change callback can cast it back and setSpeed
                // can select an item by it.
                tag = it
                setText(it.textRes)
            }
        }.let {
            // Only the first picker item gets the rounded background drawable.
            it.first().background = ContextCompat.getDrawable(context, R.drawable.bg_rounded_speed_option)
            findViewById<ItemPickerView>(R.id.cameraOverlaySpeedPickerView).setItems(it)
            findViewById<ItemPickerView>(R.id.cameraOverlaySpeedPickerView).setChangeCallback(object : ItemPickerView.ActionCallback {
                override fun onSelectionChanged(view: View) {
                    // The tag cast assumes each picker item is one of the views built above.
                    actionCallback?.onSpeedChanged(view.tag as CameraSpeed)
                }
            })
        }

        // Horizontal list. itemAnimator is null so submitted list updates are not run through item
        // animations.
        findViewById<RecyclerView>(R.id.cameraEffectsRv).let { rv ->
            rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            rv.adapter = effectsAdapter
            rv.itemAnimator = null
        }
    }

    /**
     * Checks run in priority order: a photo being created blocks all touches, an active capture
     * falls through to the default, and an open panel or picker closes on an outside touch.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (isPhotoCreationInProgress) {
            return true
        }

        if (isPhotoCapturing) {
            return super.onInterceptTouchEvent(event)
        }

        if (event != null && (state == CameraViewState.TOGGLE_COLOR_EFFECTS || state == CameraViewState.TOGGLE_MASKS)) {
            // The switch and flashlight buttons sit over the effects panel area. Their global
            // rectangles are compared with raw screen coordinates so taps on them reach the
            // buttons.
            findViewById<TitledImageView>(R.id.cameraOverlaySwitchBtn).getGlobalVisibleRect(utilRect)
            if (utilRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                return super.onInterceptTouchEvent(event)
            }
            findViewById<TitledImageView>(R.id.cameraOverlayFlashlightBtn).getGlobalVisibleRect(utilRect)
            if (utilRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                return super.onInterceptTouchEvent(event)
            }

            // getHitRect is in this view's coordinates, matching event.x and event.y. A tap
            // outside the panel acts as the close button and is consumed.
            findViewById<LinearLayout>(R.id.cameraEffectsParentView).getHitRect(utilRect)
            if (!utilRect.contains(event.x.toInt(), event.y.toInt())) {
                findViewById<TitledImageView>(R.id.cameraOverlayCloseView).performClick()
                return true
            }
        } else if (event != null && state == CameraViewState.SPEED_OPTIONS_OPEN) {
            // The picker is tested in screen coordinates. A tap anywhere else closes it through
            // the close button and is consumed.
            if (!findViewById<LinearLayout>(R.id.cameraOverlaySpeedPickerParentView).run {
                    getGlobalVisibleRect(utilRect)
                    utilRect.contains(event.rawX.toInt(), event.rawY.toInt())
                }) {
                findViewById<TitledImageView>(R.id.cameraOverlayCloseView).performClick()
                return true
            }
        }

        return super.onInterceptTouchEvent(event)
    }

    /**
     * Passes the gesture callback straight to the gestures view.
     */
    fun setCameraGestureCallback(cameraGestureCallback: CameraGesturesView.CameraGestureCallback) {
        findViewById<CameraGesturesView>(R.id.cameraGesturesView).setCameraGestureCallback(cameraGestureCallback)
    }

    /**
     * Animates the shared effects panel over 250 ms. The visibility change happens at the
     * animation edge, so the panel stays hittable until it has slid out.
     */
    private fun toggleShowEffects() {
        mainActionsShown = findViewById<LinearLayout>(R.id.cameraEffectsParentView).visibility == View.VISIBLE

        if (mainActionsShown) {
            // Closing the panel brings back the gallery or next button that opening had hidden.
            showGalleryOrNextBtn(isDurationListEmpty)
            findViewById<LinearLayout>(R.id.cameraEffectsParentView)
                .shiftToBottomAnimator().animate(
                    250L,
                    onEnd = { findViewById<LinearLayout>(R.id.cameraEffectsParentView).visibility = View.INVISIBLE }
                )
        } else {
            //hide icons
            hideGalleryOrNextBtn(useAlpha = false)
            findViewById<LinearLayout>(R.id.cameraEffectsParentView).apply {
                // Starts the panel one measured height below its place before the shift-to-top
                // animation, so it slides in from below.
                translationY = measuredHeight.toFloat()
            }.shiftToTopAnimator().animate(
                250L,
                onStart = { findViewById<LinearLayout>(R.id.cameraEffectsParentView).visibility = View.VISIBLE }
            )
        }
    }

    /**
     * Shared by video recording and photo capture. It fades out controls and keeps the snapshot so
     * the stop path can restore the same views.
     */
    private fun onRecordingStartBehaviour() {
        if (supportRemainingTime) {
            findViewById<TextView>(R.id.cameraOverlayRemainingTime).visibility = View.VISIBLE
        }

        // Adds the open effects panel and the delete-last button when present, so they fade with
        // the fixed controls.
        visibleViewsToAnimateWhenRecording = viewsToAnimateWhenRecording.plus(provideAdditionalViewsToAnimate())

        if (supportsExternalMusic) {
            // The music icon fades over 250 ms while the other views use the default duration.
            musicIconView.animateAlpha(0f).animate(
                250L,
                onEnd = { musicIconView.visibility = View.INVISIBLE }
            )
        }

        visibleViewsToAnimateWhenRecording.let { views ->
            views.animateAlpha(0f).animate(
                onEnd = { views.forEach { it.visibility = View.INVISIBLE } }
            )
        }

        hideGalleryOrNextBtn()
    }

    /**
     * Restores controls after recording or capture, including the music icon at full or half alpha
     * depending on whether any chunk exists.
     */
    private fun onRecordingStopBehaviour() {
        if (supportRemainingTime) {
            findViewById<TextView>(R.id.cameraOverlayRemainingTime).visibility = View.GONE
        }

        if (supportsExternalMusic) {
            // The icon is made visible at both start and end of the fade, so it ends visible even
            // if the animation is skipped.
            musicIconView.animateAlpha(if (isDurationListEmpty) ALPHA_VIEW_ENABLED else ALPHA_VIEW_DISABLED).animate(
                250L,
                onStart = { musicIconView.visibility = View.VISIBLE },
                onEnd = { musicIconView.visibility = View.VISIBLE },
            )
        }

        visibleViewsToAnimateWhenRecording.toMutableList().let { views ->
            views.animateAlpha(ALPHA_VIEW_ENABLED).animate(
                onStart = { views.forEach { it.visibility = View.VISIBLE } }
            )
        }

        showGalleryOrNextBtn(isDurationListEmpty)
    }

    /**
     * Hides whichever of the two buttons is visible. When the gallery button is not visible, the
     * next button is hidden even if it is already gone.
     */
    private fun hideGalleryOrNextBtn(useAlpha: Boolean = true) {
        val btnToHide = if (findViewById<TitledImageView>(R.id.cameraOverlayGalleryBtn).isVisible)
            findViewById<TitledImageView>(R.id.cameraOverlayGalleryBtn)
        else findViewById<TextView>(R.id.cameraOverlayNextBtn)

        if (useAlpha) {
            btnToHide.setVisibleOrGoneWithAlpha(false)
        } else {
            btnToHide.visibility = View.GONE
        }
    }

    /**
     * Photo capture reuses the video start behaviour, so the same controls hide.
     */
    private fun onPhotoCapturingStartBehaviour() {
        onRecordingStartBehaviour()
    }

    private fun onPhotoCapturingStopBehaviour() {
        onRecordingStopBehaviour()
    }

    private fun showSpeedOptionsBehaviour(show: Boolean) {
        findViewById<ItemPickerView>(R.id.cameraOverlaySpeedPickerView).apply {
            visibility = if (show) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Public refresh after the host changes supports flags. The speed button and picker are hidden
     * whenever picture-in-picture is supported, and in Photo mode.
     */
    fun invalidateCameraUI() {
        findViewById<TitledImageView>(R.id.cameraOverlaySpeedBtn).isVisible = supportsSpeedRecording && !supportsPip && recordMode == RecordMode.Video
        findViewById<LinearLayout>(R.id.cameraOverlaySpeedPickerParentView).isVisible = supportsSpeedRecording && !supportsPip && recordMode == RecordMode.Video

        musicIconView.isVisible = supportsExternalMusic
        findViewById<TitledImageView>(R.id.cameraOverlayMuteMicBtn).isVisible = supportsMuteMic && recordMode == RecordMode.Video
        findViewById<TitledImageView>(R.id.cameraOverlayPipBtn).isVisible = supportsPip
        findViewById<TabLayout>(R.id.recordModeTabLayout).isVisible = supportsAllRecordingMode

        findViewById<TextView>(R.id.cameraOverlayCameraFpsView).isVisible = supportsInfoAndPerformanceViews
        findViewById<TextView>(R.id.cameraOverlayRenderFpsView).isVisible = supportsInfoAndPerformanceViews
        findViewById<TextView>(R.id.cameraOverlayDebugBtn).isVisible = supportsInfoAndPerformanceViews
        findViewById<TextView>(R.id.cameraOverlayExposureInfo).isVisible = supportsInfoAndPerformanceViews

        findViewById<TitledImageView>(R.id.cameraOverlayTimerBtn).isVisible = supportsTimer

        findViewById<TitledImageView>(R.id.cameraOverlaySwitchBtn).isVisible = supportsSwitchFacing
        // The flashlight button needs both the feature flag and flashlightAllowed, which only
        // back-facing cameras grant.
        findViewById<TitledImageView>(R.id.cameraOverlayFlashlightBtn).isVisible = flashlightAllowed && supportsFlashlight
        findViewById<TitledImageView>(R.id.cameraOverlayBeautyBtn).isVisible = supportsBeautification
        findViewById<TitledImageView>(R.id.cameraOverlayMasksBtn).isVisible = supportsMasks
        findViewById<TitledImageView>(R.id.cameraOverlayColorEffectsBtn).isVisible = supportsColorEffects
    }

    /**
     * Refreshes the parts that depend on recorded chunks: delete-last only with chunks and
     * multi-record support, the gallery or next button, and the next button's activated look.
     */
    private fun invalidateStateBehaviour() {
        findViewById<AppCompatImageView>(R.id.cameraOverlayDeleteLastBtn).isVisible = !isDurationListEmpty && supportsMultiRecords
        showGalleryOrNextBtn(isDurationListEmpty)
        findViewById<TextView>(R.id.cameraOverlayNextBtn).isActivated = actionCallback?.isNextAvailable() ?: false
    }

    private fun onRemainingTimeUpdateBehaviour(remainingTimeMs: Long) {
        if (supportRemainingTime) {
            // Falls back to empty text when no timeline formatter is set.
            findViewById<TextView>(R.id.cameraOverlayRemainingTime).text = timelineDurationFormatter?.format(remainingTimeMs) ?: EMPTY_TEXT
        }
    }

    /**
     * With showGalleryBtn true and supportsGallery false, both the gallery and next buttons are
     * hidden. The gallery button also stops taking clicks in that case.
     */
    private fun showGalleryOrNextBtn(showGalleryBtn: Boolean) {
        findViewById<TitledImageView>(R.id.cameraOverlayGalleryBtn).setVisibleOrGoneWithAlpha(showGalleryBtn && supportsGallery)
        findViewById<TitledImageView>(R.id.cameraOverlayGalleryBtn).isClickable = showGalleryBtn && supportsGallery
        findViewById<TextView>(R.id.cameraOverlayNextBtn).setVisibleOrGoneWithAlpha(!showGalleryBtn)
    }

    /**
     * Extra views hidden during recording, chosen from the state at recording start.
     */
    private fun provideAdditionalViewsToAnimate(): List<View> {
        val result = mutableListOf<View>()

        // additional views to animate for particular behaviour
        if (state == CameraViewState.TOGGLE_MASKS || state == CameraViewState.TOGGLE_COLOR_EFFECTS) {
            result.add(findViewById<LinearLayout>(R.id.cameraEffectsParentView))
        }
        // Delete last clip button is shown only when durations are not empty
        if (supportsMultiRecords && !isDurationListEmpty) {
            result.add(findViewById<AppCompatImageView>(R.id.cameraOverlayDeleteLastBtn))
        }

        return result
    }

    /**
     * Only hides the button not in use. The selected one is left as the layout declares it.
     */
    private fun switchMusicIcon() {
        when (musicIconPosition) {
            MusicIconPosition.TOP -> {
                findViewById<TitledImageView>(R.id.cameraOverlayMusicBottomBtn).visibility = View.GONE
            }

            MusicIconPosition.LEFT -> {
                findViewById<TitledImageView>(R.id.cameraOverlayMusicTopBtn).visibility = View.GONE
            }
        }
    }

    /**
     * The right guideline always sits one start margin from the end. Only the left column's
     * placement depends on the description position.
     */
    private fun alignIcons(titledImagePosition: TitledImageView.DescriptionPosition) {
        val startMargin = context.resources.getDimensionPixelSize(R.dimen.camera_action_icon_start_margin)
        findViewById<Guideline>(R.id.guidelineRight).setGuidelineEnd(startMargin)
        when (titledImagePosition) {
            TitledImageView.DescriptionPosition.BOTTOM -> {
                // The left guideline runs through the middle of the icon column, for example 16 px
                // margin plus half of a 64 px width gives 48 px.
                val itemWidth = context.resources.getDimensionPixelSize(R.dimen.action_icon_container_width)
                // left guideline goes through the middle of the icon column
               findViewById<Guideline>(R.id.guidelineLeft).setGuidelineBegin(startMargin + itemWidth / 2)
               findViewById<LinearLayout>(R.id.cameraOverlayLeftBottomIconsContainer).gravity =
                    Gravity.CENTER
                // Tying both the start and end of the left container to the guideline centres the
                // column on it.
                ConstraintSet().also { cs ->
                    cs.clone(this)
                    cs.connect(findViewById<LinearLayout>(R.id.cameraOverlayLeftBottomIconsContainer).id, ConstraintSet.END, findViewById<Guideline>(R.id.guidelineLeft).id, ConstraintSet.END)
                    cs.connect(findViewById<LinearLayout>(R.id.cameraOverlayLeftBottomIconsContainer).id, ConstraintSet.START, findViewById<Guideline>(R.id.guidelineLeft).id, ConstraintSet.START)
                    cs.connect(findViewById<CustomIconsContainerLayout>(R.id.cameraOverlayTopRightIconsContainer).id, ConstraintSet.END, findViewById<Guideline>(R.id.guidelineRight).id, ConstraintSet.END)
                    cs.applyTo(this)
                }
            }
            else -> {
               findViewById<Guideline>(R.id.guidelineLeft).setGuidelineBegin(startMargin)
               findViewById<LinearLayout>(R.id.cameraOverlayLeftBottomIconsContainer).gravity = Gravity.START
                // Start-aligned layout: the left container's start is tied to a guideline one
                // margin in.
                ConstraintSet().also { cs ->
                    cs.clone(this)
                    cs.connect(findViewById<LinearLayout>(R.id.cameraOverlayLeftBottomIconsContainer).id, ConstraintSet.START, findViewById<Guideline>(R.id.guidelineLeft).id, ConstraintSet.START)
                    cs.connect(findViewById<CustomIconsContainerLayout>(R.id.cameraOverlayTopRightIconsContainer).id, ConstraintSet.END, findViewById<Guideline>(R.id.guidelineRight).id, ConstraintSet.END)
                    cs.applyTo(this)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setCameraInfoText(infoText: String) {
        findViewById<TextView>(R.id.cameraConfigViewerText).text = infoText
    }

    /**
     * Must be called before any play-button touch or countdown start, since actionHandler is
     * lateinit and read on those paths.
     */
    fun setActionPerIntervalHandler(actionHandler: ActionHandler) {
        this.actionHandler = actionHandler
    }

    /**
     * The timeline receives the available duration, 0 without a callback, before the provider
     * animates the resume.
     */
    fun startRecordingAnimation() {
        findViewById<TimeLineRecorderView>(R.id.cameraOverlayTimeLineRecorderView).start(actionCallback?.availableDurationMs ?: 0L)
        recordingAnimationProvider?.animateResumeRecording()
    }

    /**
     * Replaces any earlier record button view. The touch listener returns false, so the provided
     * view still handles the touch itself after this class reacts.
     */
    fun setRecordingAnimationProvider(recordingAnimationProvider: CameraRecordingAnimationProvider) {
        this.recordingAnimationProvider = recordingAnimationProvider
        findViewById<FrameLayout>(R.id.cameraOverlayRecordButtonContainer).let { container ->
            recordingAnimationProvider.provideView(context).apply {
                setOnTouchListener { playBtnView, motionEvent ->
                    handlePlayButtonTouchEvent(playBtnView, motionEvent)
                    false
                }
            }.also {
                container.removeAllViews()
                container.addView(it)
            }
        }

        // The provider reports when its start animation is done, which ends the start-in-progress
        // window.
        recordingAnimationProvider.setOnStartRecordingAnimationCallback {
            isVideoRecordingStartInProgress = false
        }

        recordingAnimationProvider.setOnEndRecordingAnimationCallback { finished ->
            if (finished) {
                setPlayButtonVideoState(CameraRecordingAnimationProvider.VideoState.Idle)

                // Handles the case where onVideoRecordingFinished came while the button was still
                // animating.
                if (isFinishRecordingDelayed) {
                    onVideoRecordingFinishedInternal()
                    isFinishRecordingDelayed = false
                }

                onRecordingStopBehaviour()
            } else {
                // An unfinished end animation is treated as a stop: the timeline closes the chunk
                // against the minimum chunk length and the callback is told to stop.
                findViewById<TimeLineRecorderView>(R.id.cameraOverlayTimeLineRecorderView).stop(actionCallback?.minChunkDurationMs ?: 0L)
                actionCallback?.onStopRecording()
            }
        }

        recordingAnimationProvider.setOnEndTakenPictureAnimationCallback {
            // Asks the host to take the photo, then runs a 100 ms slide-and-fade of the top and
            // bottom views, which resetStateAfterTakePhoto undoes.
            actionCallback?.onTakePhoto()
            (bottomViewsToTranslate.map {
                it.translateYAnimator(yShiftAnimationSize) })
                .toTypedArray().plus(topViewsToTranslate.map {
                    it.translateYAnimator(-yShiftAnimationSize) }
                    .toTypedArray()).plus(
                    ((bottomViewsToTranslate + topViewsToTranslate).animateAlpha(0f))
                ).animate(
                    100L,
                    onEnd = { resetStateAfterTakePhoto() }
                )
        }
    }

    /**
     * Puts the translated views back in place at full alpha. It is also called when capture stops,
     * so it must leave a view that never moved unchanged.
     */
    fun resetStateAfterTakePhoto() {
        bottomViewsToTranslate.forEach {
            it.translationY = 0f
            it.alpha = 1f
        }

        topViewsToTranslate.forEach {
            it.translationY = 0f
            it.alpha = 1f
        }
    }

    /**
     * Adds the provider's view to the timer container. The container is hidden until
     * playTimerAnimation shows it.
     */
    fun setTimerAnimationProvider(timerAnimationProvider: CameraTimerAnimationProvider) {
        this.timerAnimationProvider = timerAnimationProvider

        timerAnimationProvider.provideView(context).let { view ->
            findViewById<FrameLayout>(R.id.cameraOverlayTimerContainer).addView(view)
        }
    }

    fun setTimerUpdateProvider(timerUpdateProvider: CameraTimerUpdateProvider) {
        this.timerUpdateProvider = timerUpdateProvider
    }

    fun setTimerActionProvider(timerActionProvider: CameraTimerActionProvider) {
        this.timerActionProvider = timerActionProvider
    }

    fun setTimerStateProvider(timerStateProvider: CameraTimerStateProvider) {
        this.timerStateProvider = timerStateProvider
    }

    /**
     * Rotates the switch icon over 400 ms to 0 for back and -180 for front. Any other facing
     * returns before the rotation or duration is set.
     */
    private fun animateIconByFacing(facing: Facing) {
        findViewById<TitledImageView>(R.id.cameraOverlaySwitchBtn).imageView.animate().apply {
            rotation(
                when (facing) {
                    Facing.BACK -> ROTATION_FACING_BACK
                    Facing.FRONT -> ROTATION_FACING_FRONT
                    else -> return
                }
            )
            duration = DURATION_CHANGE_FACING
        }
    }

    fun setImageLoader(imageLoader: ImageLoader) {
        this.imageLoader = imageLoader
        effectsAdapter.setImageLoader(imageLoader)
    }

    fun setTimeLineDurationFormatter(durationFormatter: DurationFormatter) {
        this.timelineDurationFormatter = durationFormatter
    }

    fun setDurationFormatter(durationFormatter: DurationFormatter) {
        this.durationFormatter = durationFormatter
    }

    fun setTimeLineMode(timeLineMode: TimeLineRecorderView.TimeLineMode) {
        findViewById<TimeLineRecorderView>(R.id.cameraOverlayTimeLineRecorderView).setTimeLineMode(timeLineMode)
    }

    /**
     * Resets the progress and corrects the timeline with the last chunk's length, 0 for an empty
     * list.
     */
    fun onVideoRecordingFinished(newDurations: List<Long>) {
        // Refresh progress bar
        videoRecordingProgress = 0
        findViewById<TimeLineRecorderView>(R.id.cameraOverlayTimeLineRecorderView).adjustRecordedTime(newDurations.lastOrNull() ?: 0L)

        // If the button is still animating, the finish is deferred until the provider's finished
        // callback sees the flag.
        if (videoRecordingState == CameraRecordingAnimationProvider.VideoState.Idle) {
            onVideoRecordingFinishedInternal()
        } else {
            isFinishRecordingDelayed = true
        }
    }

    /**
     * Music can only be enabled while no chunk exists, so adding the first chunk disables it.
     */
    fun setVideoDurations(newDurations: List<Long>) {
        durationsList.clear()
        durationsList.addAll(newDurations)

        invalidateStateBehaviour()
        setMusicEnabled(newDurations.isEmpty())
    }

    /**
     * Only the back camera allows the flashlight, so switching to front hides the flashlight
     * button through invalidateFlashlight.
     */
    fun setCameraFacing(newFacing: Facing) {
        isCameraFacingBack = newFacing == Facing.BACK
        allowedFlashlight(isCameraFacingBack)

        if (animateCameraSwitch) {
            animateIconByFacing(newFacing)
        }

        findViewById<TitledImageView>(R.id.cameraOverlaySwitchBtn).contentDescription = context.getString(
            if (isCameraFacingBack) R.string.camera_mode_back else R.string.camera_mode_front
        )

        invalidateCameraFacingSwitcher()
    }


    private fun allowedFlashlight(allowed: Boolean) {
        flashlightAllowed = allowed
        invalidateFlashlight()
    }

    /**
     * Ignored while the flashlight is not allowed, so the stored state cannot turn on for a front
     * camera.
     */
    fun enableFlashlight(enabled: Boolean) {
        if (!flashlightAllowed) return

        flashlightEnabled = enabled
        invalidateFlashlight()
    }

    /**
     * Updates the icon and activated look, but not visibility. invalidateMicrophoneView owns that.
     */
    fun setMuteMicEnabled(enabled: Boolean) {
        muteMicEnabled = enabled
        findViewById<TitledImageView>(R.id.cameraOverlayMuteMicBtn).run {
            setImageResource(muteMicResourcesArray[enabled.intValue()])
            isActivated = enabled
        }
    }

    fun enableBeautification(enabled: Boolean) {
        beautyEnabled = enabled
        invalidateBeautificationView()
    }

    fun markDeletableEntry() {
        findViewById<TimeLineRecorderView>(R.id.cameraOverlayTimeLineRecorderView).markDeletableEntry()
    }

    fun resetDeletableEntry() {
        findViewById<TimeLineRecorderView>(R.id.cameraOverlayTimeLineRecorderView).resetDeletableEntry()
    }

    fun setMaskApplied(applied: Boolean) {
        maskApplied = applied
        invalidateMaskEffectBtn()
    }

    fun enableExposure(value: Boolean) {
        findViewById<CameraGesturesView>(R.id.cameraGesturesView).setExposureGestureEnabled(value)
    }

    /**
     * Shows or hides the background container. Showing it also sets up the gallery list or a
     * permission button, depending on storage permission.
     */
    fun toggleBackgroundSeparationUI(show: Boolean) {
        findViewById<ConstraintLayout>(R.id.cameraOverlayEffectBgContainer).isVisible = show
        if(show) {
            setupBackgroundMaskContainer(
                context.permissionsGranted(
                    getPermissionsForStorage()
                )
            )
        }
    }

    /**
     * Rebuilds the list on each call with the same visibility rules as invalidateCameraUI, so
     * hidden features are not made visible. The close button and timeline go INVISIBLE to keep
     * their layout space.
     */
    fun toggleOverlayIconsVisibility(visible: Boolean) {
        viewsToHideOnBackgroundMaskSelected = mutableListOf<View>(
            findViewById<FrameLayout>(R.id.cameraOverlayRecordButtonContainer)
        ).apply {
            if (supportsTimer) add(findViewById(R.id.cameraOverlayTimerBtn))

            if (supportsMuteMic && recordMode == RecordMode.Video) add(findViewById(R.id.cameraOverlayMuteMicBtn))

            if (supportsMasks) add(findViewById(R.id.cameraOverlayMasksBtn))
            if (supportsBeautification) add(findViewById(R.id.cameraOverlayBeautyBtn))
            if (supportsColorEffects) add(findViewById(R.id.cameraOverlayColorEffectsBtn))
            if (supportsSpeedRecording && !supportsPip && recordMode == RecordMode.Video) add(findViewById(R.id.cameraOverlaySpeedBtn))
            if (supportsPip) add(findViewById(R.id.cameraOverlayPipBtn))
            if (supportsAllRecordingMode) add(findViewById(R.id.recordModeTabLayout))

            if (supportsExternalMusic) add(musicIconView)
            if (!isDurationListEmpty && supportsMultiRecords) add(findViewById(R.id.cameraOverlayDeleteLastBtn))
        }

        viewsToHideOnBackgroundMaskSelected.forEach { view ->
            view.isVisible = visible
        }

        findViewById<TitledImageView>(R.id.cameraOverlayCloseView).isInvisible = !visible
        findViewById<TimeLineRecorderView>(R.id.cameraOverlayTimeLineRecorderView).isInvisible = !visible
    }

    /**
     * Shows the empty-state text instead of the list when no thumbs are given. After the diff
     * commits, the adapter is attached again and one item gets a selective refresh.
     */
    fun setBackgroundMaskThumbs(thumbs: List<CheckableSimpleGalleryResource>) {
        findViewById<RecyclerView>(R.id.bgEffectGalleryListView).isVisible = thumbs.isNotEmpty()
        findViewById<TextView>(R.id.bgEffectEmptyTextView).isVisible = thumbs.isEmpty()

        bgEffectsAdapter.submitList(thumbs) {
            whenStateAtLeast(Lifecycle.State.CREATED) {
                findViewById<RecyclerView>(R.id.bgEffectGalleryListView).adapter = bgEffectsAdapter
                findViewById<RecyclerView>(R.id.bgEffectGalleryListView).adapter?.notifyItemChanged(thumbs.size + 1, CheckableGalleryAdapter.PAYLOAD_SELECTIVE)
            }
        }
    }

    /**
     * Without permission the list is replaced by a permission button and no resources are
     * requested.
     */
    fun setupBackgroundMaskContainer(hasGalleryPermission: Boolean) {
        if (hasGalleryPermission) setupWithContent()
        else setupWithPermissionBtn()
    }

    private fun setupWithContent() {
        findViewById<TextView>(R.id.bgEffectGalleryPermissionBtn).visibility = View.GONE
        findViewById<TextView>(R.id.bgEffectHintView).text = context.getString(R.string.background_effect_list_hint)
        findViewById<ImageView>(R.id.bgEffectOpenGalleryBtn).visibility = View.VISIBLE

        findViewById<RecyclerView>(R.id.bgEffectGalleryListView).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = bgEffectsAdapter

            itemAnimator = null
        }

        // Asks the host for thumbnails, which come back through setBackgroundMaskThumbs.
        actionCallback?.onRequestResourcesForBackground()
    }

    private fun setupWithPermissionBtn() {
        findViewById<TextView>(R.id.bgEffectGalleryPermissionBtn).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.bgEffectGalleryListView).visibility = View.GONE
        findViewById<TextView>(R.id.bgEffectEmptyTextView).visibility = View.GONE
        findViewById<ImageView>(R.id.bgEffectOpenGalleryBtn).visibility = View.GONE
        findViewById<TextView>(R.id.bgEffectHintView).text = context.getString(R.string.background_effect_list_permission)
    }

    fun setColorEffectApplied(applied: Boolean) {
        colorEffectApplied = applied
        invalidateColorEffectBtn()
    }

    /**
     * Remembers the speed so showSpeedOptions can redraw the icon. The selected-state icon is used
     * while the picker is open, and the button is activated for any speed other than DEFAULT.
     */
    fun setRecordingSpeedIcon(cameraSpeed: CameraSpeed) {
        selectedCameraSpeed = cameraSpeed

        val res = if (speedOptionsShown) {
            speedRecordingResourcesSelectedMap[cameraSpeed]
        } else {
            speedRecordingResourcesMap[cameraSpeed]
        }

        res?.let {
            findViewById<TitledImageView>(R.id.cameraOverlaySpeedBtn).apply {
                setImageResource(it)
                isActivated = cameraSpeed != CameraSpeed.DEFAULT
            }
        }
    }

    /**
     * Re-applies the last speed icon so it matches the picker's new open or closed state.
     */
    private fun showSpeedOptions(show: Boolean) {
        showSpeedOptionsBehaviour(show)
        speedOptionsShown = show
        selectedCameraSpeed?.let { setRecordingSpeedIcon(it) }
    }

    /**
     * With trackName "Song" and artist "Band" and no subtitle slot, the description becomes "Song
     * - Band" with an empty subtitle. With a subtitle slot it is "Song" over "Band". A null
     * trackName shows the default music label.
     */
    fun setTrackName(trackName: String?, artist: String?) {
        musicTrackName = trackName

        if (showTrackName) {
            var subTitle = artist
            if (trackName != null && artist != null) {
               musicIconView.setDescriptionGravity(Gravity.START)
                if (!musicIconView.subtitleAvailable) {
                    // The combined text is stored in musicTrackName, so it also decides the icon's
                    // on state.
                    musicTrackName = "$trackName - $artist"
                    subTitle = EMPTY_TEXT
                }

            }

            musicIconView.let {
                it.setDescription(musicTrackName ?: context.getString(R.string.control_description_music))
                it.setSubtitle(subTitle ?: EMPTY_TEXT)
            }
        }

        // Runs even when track names are hidden, so the icon still shows whether a track is set.
        invalidateMusicIcon()
    }

    fun setCloseButtonDescription(@StringRes descriptionRes: Int) {
       findViewById<TitledImageView>(R.id.cameraOverlayCloseView)
            .setDescription(context.getString(descriptionRes))
    }

    /**
     * Disabled music shows at half alpha.
     */
    private fun setMusicEnabled(enabled: Boolean) {
       musicIconView.let {
            it.isEnabled = enabled
            it.alpha = if (enabled) ALPHA_VIEW_ENABLED else ALPHA_VIEW_DISABLED
        }
    }

    /**
     * Loads the given Uri into the gallery button with the configured corner radius. If no image
     * loader is set, only the background and content description change.
     */
    fun prepareGalleryIconWithLastResource(sourceUri: Uri) {
       findViewById<TitledImageView>(R.id.cameraOverlayGalleryBtn).apply {
            setImageBackgroundResource(galleryBackgroundRes)
            imageLoader?.loadImage(
                imageView = imageView,
                source = sourceUri,
                cornersRadius = iconGalleryRadius.toInt()
            )
            setContentDescription(R.string.titled_image_icon_cd_resource)
        }
    }

    /**
     * Clears the background before showing the empty-gallery image.
     */
    fun prepareEmptyGalleryIcon() {
       findViewById<TitledImageView>(R.id.cameraOverlayGalleryBtn).apply {
            background = null
            setImageResource(galleryEmptyRes)
            setContentDescription(R.string.titled_image_icon_cd_empty)
        }
    }

    /**
     * Stops as a user stop, so a chunk shorter than the minimum is delayed, and any running
     * countdown is cancelled.
     */
    fun stopVideoRecording() {
        tryStopVideoRecording()
        timerAnimationProvider?.cancel()
    }

    fun stopPhotoCapturing() {
        stopPhotoCapturingInternal()
        timerAnimationProvider?.cancel()
    }

    /**
     * Clears the timeline only. durationsList changes through setVideoDurations.
     */
    fun deleteVideoRecordedEntries() {
        findViewById<TimeLineRecorderView>(R.id.cameraOverlayTimeLineRecorderView).clear()
    }

    /**
     * Scrolls only after the diff is committed, so the checked index matches the shown items.
     */
    fun showEffects(newEffects: List<CheckableArEffect>, isCameraViewStateChanged: Boolean) {
        effectsAdapter.submitList(newEffects) {
            whenStateAtLeast(Lifecycle.State.CREATED) {
                scrollToEffect(newEffects, isCameraViewStateChanged)
            }
        }
    }

    /**
     * For example, a checked item at index 3 scrolls there. A checked item at index 0 scrolls only
     * when the view state has changed.
     */
    private fun scrollToEffect(effectsList: List<CheckableArEffect>, isCameraViewStateChanged: Boolean) {
        val checkedEffectIndex = effectsList
            .firstOrNull(CheckableArEffect::checked)
            ?.let { effectsList.indexOf(it) }
            ?: RecyclerView.NO_POSITION
        if (checkedEffectIndex > 0 || isCameraViewStateChanged) {
           findViewById<RecyclerView>(R.id.cameraEffectsRv).scrollToPosition(checkedEffectIndex)
        }
    }

    fun getEffectTypeId(): Int? = effectsAdapter.getTypeId()

    fun clearEffects() {
        effectsAdapter.clear()
    }

    fun setCameraFps(fps: Int) {
       findViewById<TextView>(R.id.cameraOverlayCameraFpsView).text = "Camera fps: $fps"
    }

    fun setRenderFps(fps: Int) {
       findViewById<TextView>(R.id.cameraOverlayRenderFpsView).text = "Render fps: $fps"
    }

    /**
     * The threshold is 1000 / 30, or 33 ms in integer division. An exposure time of 40 shows
     * magenta, while 20 shows yellow.
     */
    fun setExposureInfo(iso: Int, time: Int) {
       findViewById<TextView>(R.id.cameraOverlayExposureInfo).text = "Iso=$iso  ${time}ms"

        val color = if (time >= TimeUnit.SECONDS.toMillis(
                1
            ) / FRAME_PER_SECOND
        ) Color.MAGENTA else Color.YELLOW
       findViewById<TextView>(R.id.cameraOverlayExposureInfo).setTextColor(color)
    }

    /**
     * Also refreshes visibility, since the mute button only exists in Video mode.
     */
    private fun invalidateMicrophoneView() {
       findViewById<TitledImageView>(R.id.cameraOverlayMuteMicBtn).run {
            setImageResource(muteMicResourcesArray[muteMicEnabled.intValue()])
            isActivated = muteMicEnabled
            isVisible = supportsMuteMic && recordMode == RecordMode.Video
        }
    }

    /**
     * Both the speed button and the picker follow the same rule as in invalidateCameraUI.
     */
    private fun invalidateSpeedView() {
       findViewById<TitledImageView>(R.id.cameraOverlaySpeedBtn).apply {
            isVisible = supportsSpeedRecording && !supportsPip && recordMode == RecordMode.Video
        }

       findViewById<LinearLayout>(R.id.cameraOverlaySpeedPickerParentView)
            .apply { isVisible = supportsSpeedRecording && !supportsPip && recordMode == RecordMode.Video }
    }

    private fun invalidateFlashlight() {
       findViewById<TitledImageView>(R.id.cameraOverlayFlashlightBtn).run {
            setImageResource(flashLightResourcesArray[flashlightEnabled.intValue()])
            isActivated = flashlightEnabled
            isVisible = flashlightAllowed && supportsFlashlight
        }
    }

    private fun invalidateCameraFacingSwitcher() {
       findViewById<TitledImageView>(R.id.cameraOverlaySwitchBtn).apply {
            setImageResource(switchResourcesArray[isCameraFacingBack.intValue()])
        }
    }

    private fun invalidateBeautificationView() {
       findViewById<TitledImageView>(R.id.cameraOverlayBeautyBtn).run {
            setImageResource(beautyResourcesArray[beautyEnabled.intValue()])
            isActivated = beautyEnabled
        }
    }

    private fun invalidateMaskEffectBtn() {
       findViewById<TitledImageView>(R.id.cameraOverlayMasksBtn).run {
            setImageResource(maskResourcesArray[maskApplied.intValue()])
            isActivated = maskApplied
        }
    }

    private fun invalidateColorEffectBtn() {
       findViewById<TitledImageView>(R.id.cameraOverlayColorEffectsBtn).run {
            setImageResource(colorEffectResourcesArray[colorEffectApplied.intValue()])
            isActivated = colorEffectApplied
        }
    }

    private fun invalidatePipBtn() {
       findViewById<TitledImageView>(R.id.cameraOverlayPipBtn).run {
            setImageResource(pipResourcesArray[pipEnabled.intValue()])
            isActivated = pipEnabled
        }
    }

    private var musicTrackName: String? = null
    /**
     * The icon's on state means a track name is set. Enablement depends on whether chunks exist.
     */
    private fun invalidateMusicIcon() {
        musicIconView.let {
            it.setImageResource(musicResourcesArray[(musicTrackName != null).intValue()])
            setMusicEnabled(isDurationListEmpty)
            it.isActivated = musicTrackName != null
        }
    }

    /**
     * Redraws every toggle icon from the stored flags. init calls it once the icon arrays are
     * ready.
     */
    private fun invalidateState() {
        invalidateMusicIcon()
        invalidateBeautificationView()
        invalidateFlashlight()
        invalidatePipBtn()
        invalidateMaskEffectBtn()
        invalidateCameraFacingSwitcher()
        invalidateColorEffectBtn()
        invalidateMicrophoneView()
        invalidateSpeedView()
    }

    /**
     * The timeline receives the chunk together with the minimum chunk length, 0 without a
     * callback.
     */
    fun addRecordedDuration(duration: Long) {
        findViewById<TimeLineRecorderView>(R.id.cameraOverlayTimeLineRecorderView)
            .addDuration(duration, actionCallback?.minChunkDurationMs ?: 0L)
    }

    fun setCheckedEffectActionCallback(actionCallback: CheckableArEffectsAdapter.ActionCallback) {
        effectsAdapter.setActionCallback(actionCallback)
    }

    /**
     * Clears capture state and then redraws all icons.
     */
    fun resetPlayButtonAfterPhotoProcessing() {
        stopPhotoCapturingInternal()
        invalidateState()
    }

    fun deleteLast() {
        findViewById<TimeLineRecorderView>(R.id.cameraOverlayTimeLineRecorderView).deleteLast()
    }

    /**
     * Selects the picker item whose tag equals the speed. Selection changes reported by the picker
     * are forwarded as onSpeedChanged.
     */
    fun setSpeed(speed: CameraSpeed) {
        findViewById<ItemPickerView>(R.id.cameraOverlaySpeedPickerView).setSelectedByTag(speed)
    }

    /**
     * Starts only when both the video and photo button states are Idle. It records the click time
     * and interval timestamp as a press would.
     */
    fun startRecordingWithCountdown(timerState: TimerEntry) {
        if (videoRecordingState != CameraRecordingAnimationProvider.VideoState.Idle
            || photoCapturingState != CameraRecordingAnimationProvider.PhotoState.Idle
        ) {
            return
        }

        playClickedAt = System.currentTimeMillis()
        actionHandler.setLastTimeClicked(SystemClock.elapsedRealtime())

        if (recordMode == RecordMode.Photo) {
            preparePhotoCapturing(timerState)
        } else {
            prepareVideoRecording(timerState)
        }
    }
    /**
     * Video presses start or stop on ACTION_DOWN, photo presses act on ACTION_UP, and a drag
     * upward while recording zooms.
     */
    private fun handlePlayButtonTouchEvent(playBtnView: View, event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Presses inside the handler's interval are ignored and mark the click as
                // untracked, so the matching release counts as a hold.
                if (actionHandler.isLastTimeClickGreaterInterval) {
                    playClickedAt = System.currentTimeMillis()
                    actionHandler.setLastTimeClicked(SystemClock.elapsedRealtime())

                    // In Photo mode nothing happens on press. Capture is decided on release.
                    if (recordMode == RecordMode.Video) {
                        if (!isVideoRecording && !isPhotoCapturing) {
                            prepareVideoRecording(null)
                        } else {
                            tryStopVideoRecording()
                        }

                    }
                } else {
                    playClickedAt = NOT_TRACKED_CLICK_TIME
                }

                // Top edge of the button becomes the zoom baseline for this gesture.
                prevY = playBtnView.locationRect.top.toFloat()
            }

            MotionEvent.ACTION_MOVE -> if (isVideoRecording) {
                // Zoom starts only after more than one historical sample and only while the finger
                // is above the button.
                if (event.historySize > 1) {
                    if (event.rawY.toInt() < playBtnView.locationRect.top) {
                        // Moving up gives a positive dy, for example a baseline of 800 and a
                        // finger at 760 gives 40.
                        val dy = prevY - event.rawY
                        CameraZoomHandler.calculateZoom(dy) { zoom ->
                            actionCallback?.onZoomChangedCallback(zoom)
                        }
                        prevY = event.rawY
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                // A photo starts or stops only when no video finish is pending and the video
                // button is Idle. A release during a countdown cancels it through
                // stopPhotoCapturing.
                if (recordMode == RecordMode.Photo) {
                    if (!isFinishRecordingDelayed && videoRecordingState == CameraRecordingAnimationProvider.VideoState.Idle) {
                        if (photoCapturingState == CameraRecordingAnimationProvider.PhotoState.Idle || photoCapturingState == CameraRecordingAnimationProvider.PhotoState.Countdown) {

                            if (!isPhotoCapturing) {
                                preparePhotoCapturing(null)
                            } else {
                                stopPhotoCapturing()
                            }
                        }
                    }
                } else if (!recognizePlayClick() && timerAnimationProvider?.isInProgress != true) {
                    // A release more than 600 ms after the press, or after an untracked press,
                    // stops recording unless a countdown is running. A quick tap keeps recording
                    // going until the next press.
                    tryStopVideoRecording()
                }
            }
        }
    }

    /**
     * Recording starts only if the host reports PREPARED, no earlier finish is pending and the
     * button is Idle. With a timer, onStartRecording is deferred until the countdown ends.
     */
    private fun prepareVideoRecording(timerState: TimerEntry?) {
        videoRecordingProgress = 0
        if (actionCallback?.onPrepareRecording() == RecordingState.PREPARED
            && !isFinishRecordingDelayed
            && videoRecordingState == CameraRecordingAnimationProvider.VideoState.Idle
        ) {
            if (timerState?.isEnabled == true) {
                playTimerAnimation(true, timerState)
            } else {
                // Marks recording and hides controls before asking the host to start, then moves
                // the button into StartRecord.
                onRecordingStart()
                startVideoRecordingInternal()

                setPlayButtonVideoState(
                    CameraRecordingAnimationProvider.VideoState.StartRecord(
                        actionCallback?.maxDurationMs ?: 0L,
                        actionCallback?.availableDurationMs ?: 0L
                    )
                )
            }
        }
    }

    /**
     * Capture needs the host's approval and an Idle photo state. With an enabled timer the
     * countdown path runs instead.
     */
    private fun preparePhotoCapturing(timerState: TimerEntry?) {
        val isAvailableToTakePhoto = actionCallback?.isTakePhotoAvailable() ?: false
        if (isAvailableToTakePhoto && photoCapturingState == CameraRecordingAnimationProvider.PhotoState.Idle) {
            if (timerState?.isEnabled == true) {
                playTimerAnimation(false, timerState)
            } else {
                onPhotoCapturingStart(false)
            }
        }
    }

    /**
     * byUser false skips the minimum-chunk delay and stops at once. Calls while nothing records
     * return immediately.
     */
    fun tryStopVideoRecording(byUser: Boolean = true) {
        if (!isVideoRecording) {
            return
        }

        val minChunkDuration = actionCallback?.minChunkDurationMs ?: 0L
        // During a countdown, stopping cancels the timer and ends at once, with no minimum-chunk
        // wait.
        if (isVideoRecording && timerAnimationProvider?.isInProgress == true) {
            onRecordingStop()
            return
        }

        if (isStopRecordingDelayed) return

        // For example, with minChunk 1000 and progress 400, the stop is delayed by the host's
        // delay or by 1000 when no callback exists.
        if (byUser && videoRecordingProgress < minChunkDuration) {
            isStopRecordingDelayed = true

            // Drops any earlier queued stop before posting, so only one delayed stop is pending.
            removeCallbacks(delayedStopRecordingCallback)
            val delay = actionCallback?.getStopRecordingDelayMs(videoRecordingProgress) ?: minChunkDuration
            postDelayed(delayedStopRecordingCallback, delay)
        } else {
            if (isVideoRecording) {
                onRecordingStop()
            }
        }
    }

    /**
     * Sets the capture flag before the state change so the behaviour that follows sees an active
     * capture.
     */
    private fun onPhotoCapturingStart(withTimer: Boolean) {
        isPhotoCapturing = true

        setPlayButtonPhotoState(
            if (withTimer) CameraRecordingAnimationProvider.PhotoState.Countdown
            else CameraRecordingAnimationProvider.PhotoState.Capture
        )

        onPhotoCapturingStartBehaviour()
    }

    /**
     * The order matters: flags first, then the start behaviour that snapshots and hides controls.
     */
    private fun onRecordingStart() {
        isVideoRecording = true
        isVideoRecordingStartInProgress = true
        onRecordingStartBehaviour()
    }

    /**
     * Cancels any countdown, clears the flag and moves the button to StopRecord. Idle comes later
     * from the provider's finished callback.
     */
    private fun onRecordingStop() {
        timerAnimationProvider?.cancel()

        isVideoRecording = false
        setPlayButtonVideoState(CameraRecordingAnimationProvider.VideoState.StopRecord)
    }

    private fun startVideoRecordingInternal() {
        actionCallback?.onStartRecording()
    }

    /**
     * A countdown first passes through StopCountdown so the provider sees the countdown end before
     * Idle.
     */
    private fun stopPhotoCapturingInternal() {
        if (!isPhotoCapturing) {
            return
        }

        if (photoCapturingState == CameraRecordingAnimationProvider.PhotoState.Countdown) {
            setPlayButtonPhotoState(CameraRecordingAnimationProvider.PhotoState.StopCountdown)
        }

        setPlayButtonPhotoState(CameraRecordingAnimationProvider.PhotoState.Idle)
        resetStateAfterTakePhoto()
        onPhotoCapturingStopBehaviour()

        // The flag is cleared last, after the controls are restored.
        isPhotoCapturing = false
    }

    /**
     * Without multi-record support, each finished recording goes straight to onNext.
     */
    private fun onVideoRecordingFinishedInternal() {
        if (!supportsMultiRecords) {
            actionCallback?.onNext()
        }
    }

    /**
     * A press counts as a tap when it was tracked and released within 600 ms.
     */
    private fun recognizePlayClick(): Boolean = playClickedAt != NOT_TRACKED_CLICK_TIME &&
            System.currentTimeMillis() - playClickedAt <= DURATION_TO_RECOGNIZE_CLICK

    private fun observeWhenOverlayDrawn() {
        OneShotPreDrawListener.add(this) {
            actionCallback?.onOverlayDrawn()
        }
    }

    /**
     * The container is shown and the listener armed before animate runs, so the start event finds
     * both in place.
     */
    private fun playTimerAnimation(isForVideo: Boolean, timerState: TimerEntry) {
        findViewById<FrameLayout>(R.id.cameraOverlayTimerContainer).visibility = View.VISIBLE
        startTimerAnimatorListener.apply {
            this.isForVideo = isForVideo
        }.also { listener ->
            timerAnimationProvider?.apply {
                callback = listener
                animate(timerState)
            }
        }
    }

    private fun setPlayButtonPhotoState(state: CameraRecordingAnimationProvider.PhotoState) {
        photoCapturingState = state
    }

    private fun setPlayButtonVideoState(state: CameraRecordingAnimationProvider.VideoState) {
        videoRecordingState = state
    }

    private fun cancelTimerAnimation() {
        timerAnimationProvider?.cancel()
    }

    /**
     * Reading it before setActionPerIntervalHandler throws UninitializedPropertyAccessException.
     */
    private lateinit var actionHandler: ActionHandler

    /**
     * Host contract. Durations are in milliseconds, and only onPrepareRecording's result is
     * checked here, against PREPARED.
     */
    interface OnActionCallback {
        val maxDurationMs: Long
        val minChunkDurationMs: Long
        val availableDurationMs: Long

        fun onStartRecording(): RecordingState
        fun onStopRecording(): RecordingState
        fun onPrepareRecording(): RecordingState
        fun onZoomChangedCallback(zoom: Int)
        fun onNext()
        fun getStopRecordingDelayMs(currentProgressMs: Int): Long
        fun onSpeedChanged(cameraSpeed: CameraSpeed)
        fun onRequestResourcesForBackground()
        fun onGalleryThumbSelected(galleryResource: SimpleGalleryResource)
        fun onApplySelectedBackground(galleryResource: SimpleGalleryResource)
        fun onOverlayDrawn()

        fun onTakePhoto()
        fun isTakePhotoAvailable(): Boolean
        fun isNextAvailable(): Boolean
    }

    private enum class MusicIconPosition(val posId: Int) {
        LEFT(0), TOP(1)
        ;

        companion object {
            /**
             * Maps a styled attribute id to a position, with LEFT for any unknown id.
             */
            fun getPositionById(id: Int): MusicIconPosition {
                val res = values().firstOrNull {
                    it.posId == id
                }

                return res ?: LEFT
            }
        }
    }

    companion object {
        private const val ALPHA_VIEW_DISABLED = 0.5f
        private const val ALPHA_VIEW_ENABLED = 1.0f

        private const val EMPTY_TEXT = ""
        /**
         * Maximum press-to-release time in milliseconds that still counts as a tap in
         * recognizePlayClick.
         */
        private const val DURATION_TO_RECOGNIZE_CLICK = 600L
        /**
         * Marker for a press rejected by the interval check. It never equals a real wall-clock
         * time.
         */
        private const val NOT_TRACKED_CLICK_TIME = -1L
        /**
         * Frame rate used for the exposure colour threshold, one frame time being 1000 / 30 ms.
         */
        private const val FRAME_PER_SECOND = 30
        private const val ROTATION_FACING_BACK = 0f
        private const val ROTATION_FACING_FRONT = -180f
        private const val DURATION_CHANGE_FACING = 400L
    }
}
