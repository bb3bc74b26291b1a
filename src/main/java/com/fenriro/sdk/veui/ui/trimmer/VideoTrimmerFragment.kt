/*
 * Runs the video trimming screen: a surface preview, a multi-clip timeline, a single-clip trimmer
 * and panels for aspect ratio, transitions and clip reordering. All screen state lives in
 * VideoTrimmerViewModel; this fragment forwards widget and adapter callbacks to it and renders its
 * LiveData and collectors back into the binding, with handleState choosing which panel is visible.
 * Host callbacks are resolved in onAttach from the parent fragment or the context. On the first
 * view creation the view model is set up from the arguments, then the surface holder is prepared
 * and observers attach. Back, Done and Cancel each act on whichever panel is open, falling back to
 * trimming or leaving the session.
 */
package com.fenriro.sdk.veui.ui.trimmer

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.Range
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import com.fenriro.sdk.core.data.OnGalleryResultHandler
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.core.domain.ImageLoader
import com.fenriro.sdk.core.domain.OpenGalleryMode
import com.fenriro.sdk.core.ext.CoreTimeUtils
import com.fenriro.sdk.core.ext.whenStateAtLeast
import com.fenriro.sdk.core.ui.ContentFeatureProvider
import com.fenriro.sdk.core.ui.Event
import com.fenriro.sdk.core.ui.GalleryPermissionRequestConsumer
import com.fenriro.sdk.core.ui.GalleryPermissionRequestHandler
import com.fenriro.sdk.core.ui.SdkBaseFragment
import com.fenriro.sdk.core.ui.ext.nonNull
import com.fenriro.sdk.core.ui.ext.getPermissionsForStorage
import com.fenriro.sdk.core.ui.ext.permissionsGranted
import com.fenriro.sdk.core.ui.ext.showSnackbar
import com.fenriro.sdk.core.ui.ext.showTopToast
import com.fenriro.sdk.core.ui.ext.getResIdFromAttr
import com.fenriro.sdk.core.ui.ext.setOneFirePerIntervalClickListener
import com.fenriro.sdk.core.ui.ext.setVisibleOrGoneWithAlpha
import com.fenriro.sdk.core.ui.ext.setVisibleOrInvisibleWithAlpha
import com.fenriro.sdk.playback.PlaybackError
import com.fenriro.sdk.ve.domain.VideoRangeList
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.veui.R
import com.fenriro.sdk.veui.data.transitions.TransitionData
import com.fenriro.sdk.veui.databinding.FragmentVideoTrimmerBinding
import com.fenriro.sdk.veui.domain.EditorAlertType
import com.fenriro.sdk.veui.ext.getBooleanFromAttr
import com.fenriro.sdk.veui.ui.trimmer.VideoTrimmerViewModel.State
import com.fenriro.sdk.veui.ui.widget.TrimmerView
import com.fenriro.sdk.veui.ui.widget.timeline.TimelineAction
import com.fenriro.sdk.veui.ui.widget.timeline.TimelineContainerView
import com.fenriro.sdk.veui.ui.widget.timeline.TimelineMode
import com.fenriro.sdk.veui.ui.widget.timeline.TimelineVideoContainerView
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class VideoTrimmerFragment : SdkBaseFragment(),
    GalleryPermissionRequestConsumer {

    /**
     * Layout resource handed to SdkBaseFragment; the view itself is inflated through the generated
     * binding in onCreateView.
     */
    override val layoutId: Int
        get() = R.layout.fragment_video_trimmer

    /**
     * Only the surface's parent view receives window insets; this getter reads binding, so it is
     * valid only while the view exists.
     */
    override val viewsToApplyInsets: Sequence<View>
        get() = sequenceOf(binding.trimmerSurfaceParentView)

    /**
     * Backing field for binding, set in onCreateView and cleared in onDestroyView so the fragment
     * holds no views after its view is destroyed.
     */
    private var _binding: FragmentVideoTrimmerBinding? = null
    /**
     * Host listener found in onAttach and cleared in onDetach; every call on it is null-safe
     * because it may be null between those points or when no host implements it.
     */
    internal var actionCallback: ActionCallback? = null
    /**
     * Receives picked media from openGallery in ADD_TO_TRIMMER mode; resolved and cleared together
     * with actionCallback.
     */
    private var galleryResultHandler: OnGalleryResultHandler? = null
    /**
     * Stays false until initViews reads the theme attribute, and masks every later play-button
     * visibility set through setPlayButtonVisibility.
     */
    private var supportsPlayButton = false

    /**
     * Contract the host must implement: told when the trimmer is ready, when the user backs out of
     * preview, and given the final ranges plus track data to open the editor.
     */
    interface ActionCallback : GalleryPermissionRequestHandler {
        fun onTrimmerReady()
        fun onTrimmerBack()
        fun onTrimmerOpenEditor(videoRanges: List<VideoRecordRange>, trackData: TrackData?)
    }

    /**
     * Koin-provided view model; it outlives view recreation, which is why onViewCreated asks
     * isInitialState before calling setup.
     */
    private val trimmerViewModel by viewModel<VideoTrimmerViewModel>()
    /**
     * Read lazily from the arguments on first use; it may be null, since newInstance accepts a
     * nullable TrackData.
     */
    private val trackData by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<TrackData>(EXTRA_TRACK_DATA)
    }

    // region adapters
    private val aspectsAdapter: AspectSettingsAdapter = AspectSettingsAdapter { aspect ->
        trimmerViewModel.pauseVideo()
        // Playback is paused first so the preview does not keep running while the aspect changes.
        trimmerViewModel.selectAspectSettings(aspect)
    }

    private val transitionsAdapter = TransitionsAdapter { transition ->
        trimmerViewModel.selectTransition(transition)
    }

    /**
     * Forwards taps on the timeline action buttons; the list of actions comes from the
     * trimmerActions LiveData in observeData.
     */
    private val timelineActionsAdapter = TrimmerActionButtonsAdapter { action ->
        trimmerViewModel.onActionSelected(action)
    }

    /**
     * Registered in onAttach with the fragment as lifecycle owner. When handleBackPressed returns
     * false, the callback disables itself before re-dispatching, so the activity's back handling
     * goes to the next handler instead of looping back into this one.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!handleBackPressed()) {
                isEnabled = false
                activity?.onBackPressed()
            }
        }
    }

    // region trimmer callbacks
    private val singleTrimmerActionCallback = object : TrimmerView.ActionCallback {
        // Called by the single-clip trimmer while a handle is dragged: the floating time label is
        // moved first, then the new range and position go to the view model with playback stopped.
        override fun onRangeChanged(
            range: Range<Long>,
            positionMs: Long,
            isChangingInProgress: Boolean
        ) {
            changeTrimmerPositionTextCoordinates(range)
            trimmerViewModel.updateTrimVideoRange(
                range = range,
                pos = positionMs,
                stopPlayback = true,
                isChangingInProgress = isChangingInProgress
            )
        }

        // Thumbnail size parameters from the trimmer widget are passed on so the view model can
        // produce thumbs that fit it.
        override fun onLoadThumbs(thumbParams: TrimmerView.ThumbParams) {
            trimmerViewModel.setTrimmerThumbParams(thumbParams)
        }
    }

    /**
     * Places the floating time label over the active trimmer handle. Trimmer mode 1 uses the
     * range's lower bound, mode 2 its upper bound, and any other mode hides the label. The x
     * position maps time to pixels: with ms 2000, a 10000 ms clip and an image area 500 px wide,
     * 2000/10000*500 gives 100 px; adding a 16 px start margin and an image area start of 20 px
     * gives 136, and the label is centred there by subtracting half its width.
     */
    private fun changeTrimmerPositionTextCoordinates(contentRange: Range<Long>) {
        val ms = when (binding.singleTrimmerView.mode) {
            1 -> contentRange.lower
            2 -> contentRange.upper
            else -> null
        }
        if (ms != null) {
            // Without an active range there is no duration to scale by, so the label keeps its old
            // position and text.
            val activeVideoRecordRange = trimmerViewModel.activeVideoRecordRange ?: return
            val posPresentation =
                ms.toFloat() / activeVideoRecordRange.durationMs * binding.singleTrimmerView.imageAreaWidth
            val currentTimeX =
                posPresentation + ((binding.singleTrimmerView.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0) + binding.singleTrimmerView.imageAreaStart
            binding.singleTrimmerCurrentTimeView.run {
                x = currentTimeX - width / 2
                // The label sits above the trimmer, offset upward by its own bottom margin.
                y = binding.singleTrimmerView.y - ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                text = trimmerViewModel.timelineDurationFormatter.format(ms)
            }
        }
        // The label is shown only when a handle mode supplied a time, otherwise hidden.
        binding.singleTrimmerCurrentTimeView.isVisible = ms != null
    }

    /**
     * Bridges the multi-clip timeline widget to the view model: range edits, clicks, long clicks,
     * position, duration, thumbnail parameters and the add-video and transition buttons all pass
     * through here.
     */
    private val timelineCallback = object : TimelineContainerView.ActionCallback {
        override val supportsScale: Boolean
            get() = true

        override fun getMinRangeDurationMs(): Long {
            // The shortest range the timeline allows a clip to be cut to comes from the editor
            // config.
            return trimmerViewModel.editorConfig.trimmerMinSourceVideoDurationMs
        }

        override fun getAspectRatio(): Float {
            return trimmerViewModel.provideThumbAspect()
        }

        override fun onLoadThumbs(thumbParams: TimelineVideoContainerView.ThumbParams) {
            trimmerViewModel.setTimelineThumbParams(thumbParams)
        }

        override fun onVideoRangeChanged(range: VideoRecordRange) {
            trimmerViewModel.updateRange(range)
        }

        override fun onVideoRangeClicked(range: VideoRecordRange?) {
            trimmerViewModel.onVideoRangeClicked(range)
        }

        override fun onVideoRangeLongClicked(range: VideoRecordRange) {
            // A long press on a clip opens the reorder thumbs panel with that range.
            trimmerViewModel.showThumbs(range)
        }

        override fun onActionStarted(action: TimelineAction) {
            trimmerViewModel.onTimelineActionStarted()
        }

        override fun onPositionChanged(positionMs: Long, pauseVideo: Boolean, isManual: Boolean) {
            // the player position is updated from the timeline only in the preview mode
            if (trimmerViewModel.isPreviewOpen()) {
                trimmerViewModel.setTimelinePosition(positionMs, pauseVideo)
            }
        }

        // The timeline reports its own total duration back to the view model, which later echoes
        // durations through durationResultData.
        override fun onTimelineDurationChanged(durationMs: Long) {
            trimmerViewModel.setTimelineDuration(durationMs)
        }

        override fun getFormattedDuration(durationMs: Long): String {
            return trimmerViewModel.timelineDurationFormatter.format(durationMs)
        }

        override fun onAddVideoClicked() {
            // Both false and a not-yet-set null value count as unavailable, so the snackbar with
            // the configured maximum source count is shown until the view model posts true.
            if (trimmerViewModel.availableToAddNewSourcesData.value != true) {
                val errorMessage =
                    context?.getString(
                        R.string.err_trimmer_max_videos,
                        trimmerViewModel.editorConfig.maxMediaSources
                    ) ?: ""
                binding.trimmerParentView.showSnackbar(errorMessage)
            } else {
                // Playback pauses before the gallery opens; with storage permissions already
                // granted the gallery opens directly, otherwise the host is asked to request them
                // and replies through onGalleryPermissionsGranted.
                trimmerViewModel.pauseVideo()
                val activity = requireActivity()
                activity.permissionsGranted(getPermissionsForStorage())
                    .also { granted ->
                        if (granted) {
                            openGallery()
                        } else {
                            actionCallback?.onGalleryPermissionsRequest()
                        }
                    }
            }
        }

        override fun onTransitionClicked(data: TransitionData) {
            // An available transition opens the transitions panel; otherwise a top toast shows the
            // disabled-transition message formatted with CoreTimeUtils.milli2sec(500L).
            if (data.isAvailable) {
                trimmerViewModel.showTransitions(data)
            } else {
                context?.showTopToast(
                    getString(
                        R.string.err_transition_disabled,
                        CoreTimeUtils.milli2sec(500L)
                    )
                )
            }
        }
    }
    // endregion

    // region trim result observer
    private val trimmerResultObserver: VideoTrimmerResultObserver by lazy(LazyThreadSafetyMode.NONE) {
        // Built lazily on first use, which happens after the view model exists, because the
        // minimum and maximum durations are read from its trim rule.
        VideoTrimmerResultObserver(
            fragment = this,
            context = requireContext(),
            minDurationMs = trimmerViewModel.trimRule.minVideoDurationMs,
            maxDurationMs = trimmerViewModel.trimRule.maxVideoDurationMs
        )
    }

    private class TrimmerResultObserver(
        fragment: VideoTrimmerFragment,
        context: Context,
        private val minRangeDurationMs: Long,
        maxRangeDurationMs: Long
    ) : Observer<Event<VideoTrimmerViewModel.TrimmerResult>> {
        private val wr = WeakReference(fragment)
        private val applicationContext: Context = context.applicationContext

        private val maxRangeDurationSec =
            CoreTimeUtils.milli2sec(maxRangeDurationMs)

        private fun handleRangeError() {
            wr.get()?.let {
                it.binding.trimmerParentView.showSnackbar(
                    applicationContext.getString(
                        R.string.trimmer_video_range_error,
                        CoreTimeUtils.milli2sec(minRangeDurationMs).toString(),
                        maxRangeDurationSec.toString()
                    )
                )
                it.trimmerViewModel.resetCurrentTrimRange()
            }
        }

        @get:StringRes
        private val VideoTrimmerViewModel.TrimmerResult.messageId
            get() = when (this) {
                VideoTrimmerViewModel.TrimmerResult.RANGE_ERROR -> R.string.err_trimmer_range
                VideoTrimmerViewModel.TrimmerResult.ERROR -> R.string.err_trimmer
                else -> throw IllegalArgumentException("Unsupported state $this")
            }

        override fun onChanged(t: Event<VideoTrimmerViewModel.TrimmerResult>?) {
            val param = t ?: return
            if (!param.isHandled) {
                val res = param.getContentIfNotHandled() ?: return
                when (res) {
                    VideoTrimmerViewModel.TrimmerResult.RANGE_ERROR -> handleRangeError()
                    VideoTrimmerViewModel.TrimmerResult.ERROR -> {
                        wr.get()?.let { trimmerFragment ->
                            trimmerFragment.binding.trimmerParentView.showSnackbar(
                                res.messageId
                            )
                            trimmerFragment.trimmerViewModel.resetCurrentTrimRange()
                        }
                    }
                    else -> Unit
                }
            }
        }
    }
    // endregion

    // endregion

    // region video thumbs callbacks
    private val imageLoader: ImageLoader by inject {
        // The fragment is passed to Koin as the parameter for building the image loader used by
        // the thumbs adapter.
        parametersOf(this)
    }

    /**
     * Lazy because the formatter comes from the view model; taps on a thumb do nothing here, since
     * selection is driven by the drag callback below.
     */
    private val videoThumbAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ThumbsAdapter(imageLoader, trimmerViewModel.timelineDurationFormatter) { _ ->
            // do nothing
        }
    }

    /**
     * Wired to the ItemTouchHelper in initViews: moves swap clips in the view model and a
     * selection change forwards the thumb position as the selected video.
     */
    private val videoThumbTouchCallback = object : DraggableVideoThumbCallback.ActionCallback {
        override fun onItemMoved(oldPosition: Int, newPosition: Int) {
            trimmerViewModel.swapVideo(oldPosition, newPosition)
        }

        override fun isDraggingAllowed(): Boolean {
            // Reordering needs at least two clips, so a single thumb cannot be dragged.
            return (videoThumbAdapter.currentList.size > 1)
        }

        override fun changeSelection(position: Int, isSelected: Boolean) {
            trimmerViewModel.thumbSelectVideo(position)
        }
    }
    // endregion

    internal val binding
        get() = _binding ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Each host callback is looked up first on the parent fragment and then on the context; if
     * neither implements it the field stays null and Log.wtf records whether the fragment was
     * unattached or the host lacks the interface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        actionCallback = when {
            parentFragment is ActionCallback -> parentFragment as ActionCallback
            this.context is ActionCallback -> this.context as ActionCallback
            else -> {
                if (this.context == null) {
                    Log.wtf(this::class.java.simpleName, "Fragment not attached to host")
                } else {
                    Log.wtf(
                        this::class.java.simpleName,
                        "Can not get ${ActionCallback::class.java.simpleName} callback"
                    )
                }
                null
            }
        }
        galleryResultHandler = when {
            parentFragment is OnGalleryResultHandler -> parentFragment as OnGalleryResultHandler
            this.context is OnGalleryResultHandler -> this.context as OnGalleryResultHandler
            else -> {
                if (this.context == null) {
                    Log.wtf(this::class.java.simpleName, "Fragment not attached to host")
                } else {
                    Log.wtf(
                        this::class.java.simpleName,
                        "Can not get ${OnGalleryResultHandler::class.java.simpleName} callback"
                    )
                }
                null
            }
        }
        // Tying the callback to this fragment's lifecycle removes it from the dispatcher when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model receives a weak reference so it can reach the fragment without keeping it
        // alive.
        trimmerViewModel.onCreate(WeakReference(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentVideoTrimmerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("VEFragmentsFlow", "$TAG - onViewCreated")

        // load data only if it's first fragment creation
        if (trimmerViewModel.isInitialState()) {
            // Setup runs only on the first creation; after view recreation the view model keeps
            // its ranges and edits. A missing video list argument fails here with the given
            // message, and a missing restored flag defaults to false.
            trimmerViewModel.setup(
                requireNotNull(
                    requireArguments().getParcelable<VideoRangeList>(EXTRA_VIDEO_LIST),
                ) { "'parcelable' data must be set!" }.data,
                sessionWasRestored = requireArguments().getBoolean(EXTRA_SESSION_WAS_RESTORED, false)
            )
        }

        // Views and callbacks must be wired before the surface is prepared and before observers
        // attach, since observers write into those views at once.
        initViews()

        val sh = binding.trimSurfaceView.holder
        trimmerViewModel.prepare(sh, trackData)
        observeData()
    }

    override fun onResume() {
        super.onResume()
        Log.d("VEFragmentsFlow", "$TAG - onResume")
        // The host is told the trimmer is ready on every resume, not only the first.
        actionCallback?.onTrimmerReady()
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, which pauses playback and stops the trimmer thread.
        trimmerViewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        Log.d("VEFragmentsFlow", "$TAG - onStop")
        // Stopping is not a user cancellation (byUser = false), so no failure is posted; only
        // cancelling the session stops the task by the user.
        trimmerViewModel.pauseVideo()
        trimmerViewModel.stopTrimmerThread(byUser = false)
    }

    /**
     * The surface holder is detached and player resources released before adapters are cleared and
     * the binding is dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("VEFragmentsFlow", "$TAG - onDestroyView")
        val sh = binding.trimSurfaceView.holder
        trimmerViewModel.clearSurfaceHolder(sh)
        trimmerViewModel.releaseResources()
        // The adapters are fragment fields that outlive the view, so they are detached from the
        // RecyclerViews before the binding is cleared.
        binding.run {
            trimmerAspectsRecyclerView.adapter = null
            trimmerTransitionsRecyclerView.adapter = null
            trimmerTimelineActionButtonsRecyclerView.adapter = null
            trimmerThumbsRecyclerView.adapter = null
        }
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        actionCallback = null
        galleryResultHandler = null
    }

    /**
     * Reply to the permission request made from onAddVideoClicked; a refusal leaves the screen
     * unchanged.
     */
    override fun onGalleryPermissionsGranted(granted: Boolean) {
        if (granted) {
            openGallery()
        }
    }

    /**
     * The surface view is hidden while its holder is handed to prepare again and shown afterwards,
     * so playback restarts on the same view.
     */
    override fun resetState() {
        binding.trimSurfaceView.run {
            visibility = View.GONE
        }
        val sh = binding.trimSurfaceView.holder
        trimmerViewModel.prepare(sh, trackData)
        binding.trimSurfaceView.run {
            visibility = View.VISIBLE
        }
    }

    /**
     * Clips chosen in the gallery are applied to the session, and the host is told the trimmer is
     * ready again.
     */
    fun addFromGallery(ranges: List<VideoRecordRange>) {
        trimmerViewModel.applyResources(ranges)
        actionCallback?.onTrimmerReady()
    }

    /**
     * Returns true when the press was consumed. An open aspects, thumbs or transitions panel is
     * cancelled, an open trimmer discards its changes, and only in plain preview may the press
     * leave the screen.
     */
    fun handleBackPressed(): Boolean {
        return when {
            trimmerViewModel.isAspectsOpen() -> {
                performCancelAction()
                true
            }
            trimmerViewModel.isThumbsOpen() -> {
                performCancelAction()
                true
            }
            trimmerViewModel.isTrimOpen() -> {
                trimmerViewModel.discardSingleTrimmerChanges()
                true
            }
            trimmerViewModel.isTransitionsOpen() -> {
                performCancelAction()
                true
            }
            else -> {
                // In single-video mode with exactly two back stack entries, or when there are
                // unsaved changes, a confirmation dialog is shown instead of leaving; its positive
                // button finishes the back navigation itself.
                if (trimmerViewModel.isSingleVideoMode()
                    && activity?.supportFragmentManager?.backStackEntryCount == 2
                ) {
                    showResetDialog(EditorAlertType.RESET_SINGLE_VIDEO)
                    return true
                }
                if (trimmerViewModel.hasChanges()) {
                    showResetDialog(EditorAlertType.RESET_ALL)
                    return true
                }
                // cancel trimmer session
                trimmerViewModel.resultData.removeObserver(trimmerResultObserver)
                trimmerViewModel.resultData.value?.decline()

                trimmerViewModel.stopTrimmerThread(byUser = true)
                // In drafts mode the current session is kept; otherwise it is cleared before the
                // press returns false and the back press continues.
                if (!trimmerViewModel.isDraftsMode()) {
                    trimmerViewModel.clearCurrentSession()
                }
                false
            }
        }
    }

    /**
     * The result observer is removed while the dialog is up. Negative or back re-attach it through
     * observeTrimResult, while positive repeats the session cancel from handleBackPressed,
     * disables the back callback and re-dispatches back so the screen closes.
     */
    private fun showResetDialog(alertType: EditorAlertType) {
        // exclude trimmer dialog result from observing while dialog is shown
        trimmerViewModel.resultData.removeObserver(trimmerResultObserver)

        trimmerViewModel.confirmationDialogProvider.show(
            weakActivity = WeakReference(requireContext()),
            fragmentManager = childFragmentManager,
            alertType = alertType,
            doPositive = {
                // cancel trimmer session
                trimmerViewModel.resultData.value?.decline()
                trimmerViewModel.stopTrimmerThread(byUser = true)
                if (!trimmerViewModel.isDraftsMode()) {
                    // Same drafts-mode rule as in handleBackPressed: only outside drafts is the
                    // session cleared.
                    trimmerViewModel.clearCurrentSession()
                }
                backPressedCallback.isEnabled = false
                activity?.onBackPressed()
            },
            doNegative = ::observeTrimResult,
            doOnBack = ::observeTrimResult
        )
    }

    /**
     * Mirror of performCancelAction: an open panel has its choice applied and returns to preview
     * or hides the thumbs, an open trimmer keeps its range edits, and with nothing open the clips
     * are prepared and trimmed.
     */
    fun performDoneAction() {
        when {
            trimmerViewModel.isAspectsOpen() -> {
                trimmerViewModel.applySelectedAspect()
                trimmerViewModel.showPreview()
            }
            trimmerViewModel.isThumbsOpen() -> {
                trimmerViewModel.applyRangesOrder()
                trimmerViewModel.hideThumbs()
            }
            trimmerViewModel.isTrimOpen() -> {
                trimmerViewModel.applySingleTrimmerRangeChanges()
            }
            trimmerViewModel.isTransitionsOpen() -> {
                trimmerViewModel.applySelectedTransition()
                trimmerViewModel.showPreview()
            }
            else -> {
                trimmerViewModel.prepareAndTrim()
            }
        }
    }

    fun clearLastCreatedSlideshows() {
        // clear last created slideshow params
        trimmerViewModel.clearLastCreatedSlideshows()
    }

    /**
     * Observes with the view lifecycle owner, so the observer is dropped with the view; it is
     * called again after a dismissed reset dialog.
     */
    fun observeTrimResult() {
        trimmerViewModel.resultData.observe(viewLifecycleOwner, trimmerResultObserver)
    }

    /**
     * Configures the timeline for single mode with directly set thumb parameters, hidden volume
     * and transitions per the editor config, then wires buttons, adapters and the reorder touch
     * helper.
     */
    private fun initViews() {
        binding.apply {
            trimmerTimelineView.run {
                setActionCallback(timelineCallback)
                setMode(TimelineMode.SINGLE)
                setShouldSetThumbsParamsDirectly(true)
                showVideoVolume(false)
                supportsTransitions(trimmerViewModel.editorConfig.supportsTransitions)
            }

            // Pressing play while the thumbs panel is open first applies the new clip order and
            // closes the panel, then toggles playback.
            trimPlayButton.setOneFirePerIntervalClickListener {
                if (trimmerViewModel.isThumbsOpen()) {
                    performDoneAction()
                }
                trimmerViewModel.togglePlay()
            }

            singleTrimmerView.setActionCallback(singleTrimmerActionCallback)

            // Whether the play control may show is read from a theme attribute.
            setSupportsPlayButton(
                trimmerParentView.context.getBooleanFromAttr(R.attr.trimmer_play_control_visible)
            )

            trimAspectBtn.setOneFirePerIntervalClickListener {
                trimmerViewModel.showAspects()
            }

            trimmerActionCancelButton.setOneFirePerIntervalClickListener {
                performCancelAction()
            }

            trimmerActionDoneButton.setOneFirePerIntervalClickListener {
                performDoneAction()
            }

            trimmerAspectsRecyclerView.adapter = aspectsAdapter
            // Item animators are removed from the aspect, transition and action lists, so
            // submitted lists update without animation.
            trimmerAspectsRecyclerView.itemAnimator = null

            trimmerTransitionsRecyclerView.adapter = transitionsAdapter
            trimmerTransitionsRecyclerView.itemAnimator = null

            trimmerTimelineActionButtonsRecyclerView.adapter = timelineActionsAdapter
            trimmerTimelineActionButtonsRecyclerView.itemAnimator = null

            trimmerThumbsRecyclerView.apply {
                adapter = videoThumbAdapter
                // The thumbs list keeps its animator for drags, but change animations take no
                // time.
                itemAnimator?.changeDuration = 0L
                // Drag-to-reorder on thumbs is handled by DraggableVideoThumbCallback, which
                // reports to videoThumbTouchCallback.
                ItemTouchHelper(DraggableVideoThumbCallback(videoThumbTouchCallback)).attachToRecyclerView(
                    this
                )
            }
        }
    }

    /**
     * Attaches all view-model observers and collectors; LiveData observers use the view lifecycle,
     * while the two collectors run in lifecycleScope and start only once the fragment is started.
     */
    private fun observeData() {
        with(trimmerViewModel) {
            trimmerActions.observe(viewLifecycleOwner) { list ->
                timelineActionsAdapter.submitList(list)
            }
            timelineVideoData.nonNull().observe(viewLifecycleOwner) { videoData ->
                binding.trimmerTimelineView.setVideoRanges(
                    videoRanges = videoData.ranges,
                    transitions = videoData.transitions
                )
            }
            timelineSelectedRangeData.observe(viewLifecycleOwner) { selectedRange ->
                binding.trimmerTimelineView.setSelectedRange(selectedRange)
            }

            // Player position goes to the single-clip trimmer while it is open and to the timeline
            // otherwise, so only the visible widget follows playback.
            playerPositionData.nonNull().observe(viewLifecycleOwner) { positionMs ->
                if (trimmerViewModel.isTrimOpen()) {
                    binding.singleTrimmerView.setPlayerPosition(positionMs)
                } else {
                    binding.trimmerTimelineView.setPlayerPosition(positionMs)
                }
            }

            availableToAddNewSourcesData.nonNull().observe(viewLifecycleOwner) { enabled ->
                binding.trimmerTimelineView.availableToAddNewSources(enabled)
            }

            // Errors arrive as one-shot events; getContentIfNotHandled yields each only once, so a
            // repeated emission does not show a second snackbar. Init failures get their own
            // message and every other playback error a general one.
            playbackError.nonNull().observe(viewLifecycleOwner, Observer { errorEvent ->
                errorEvent?.getContentIfNotHandled()?.also {
                    val errorMessage = when (it) {
                        is PlaybackError.Init -> getString(R.string.err_editor_player_initializer)
                        else -> getString(R.string.err_playback)
                    }
                    binding.trimmerParentView.showSnackbar(errorMessage)
                }
            })

            actionsError.nonNull().observe(viewLifecycleOwner, Observer { errorEvent ->
                errorEvent?.getContentIfNotHandled()?.also {
                    val errorMessageId = when (it) {
                        VideoTrimmerViewModel.ActionError.DELETE -> R.string.trimmer_error_delete
                        VideoTrimmerViewModel.ActionError.SPLIT -> R.string.trimmer_error_split
                    }
                    binding.trimmerParentView.showSnackbar(errorMessageId)
                }
            })

            // Each new trimmer parameter event is applied to the single-clip trimmer once.
            trimmerParamsData.nonNull().observe(viewLifecycleOwner, Observer { paramsEvent ->
                paramsEvent?.getContentIfNotHandled()?.also { params ->
                    binding.singleTrimmerView.setParams(params)
                }
            })

            // launchWhenStarted suspends the collector while the fragment is below STARTED and
            // resumes it when started again.
            lifecycleScope.launchWhenStarted {
                trimmerViewModel.playerPositionDataCollector(this@VideoTrimmerFragment)
            }

            timelineThumbParams.nonNull().observe(viewLifecycleOwner, Observer { event ->
                event?.getContentIfNotHandled()?.also { meta ->
                    binding.trimmerTimelineView.setThumbsMeta(meta)
                }
            })

            lifecycleScope.launchWhenStarted {
                trimmerViewModel.checkableVideoThumbsCollector(this@VideoTrimmerFragment)
            }

            // Trimmer observers
            rotation.nonNull().observe(viewLifecycleOwner) { rotation ->
                binding.singleTrimmerView.setThumbsRotation(rotation)
            }

            // Every state change re-runs handleState, which switches the visible panel.
            stateData.nonNull().observe(viewLifecycleOwner) { state ->
                handleState(state)
            }

            // The timeline total is the sum of all clip durations, for example 3000 and 4500 ms
            // give 7500; the trimmer's total label shows only the changed clip's duration.
            durationResultData.nonNull().observe(viewLifecycleOwner) { durationData ->

                binding.trimmerTimelineView.updateTotalDuration(durationData.durationList.sum())
                binding.singleTrimmerTotalTimeView.text =
                    timelineCallback.getFormattedDuration(durationData.changedVideoDurationMs)
            }

            // A state without an icon attribute leaves the button image unchanged; otherwise the
            // attribute is resolved against the current theme.
            playState.nonNull().observe(viewLifecycleOwner) { playState ->
                // update play button's icon
                playState.iconAttrResId?.also {
                    binding.trimPlayButton.setImageResource(requireContext().getResIdFromAttr(it))
                }
            }

            observeTrimResult()

            // After the list is committed, the view scrolls to the checked aspect: smoothly when
            // it is the last item or at index 1, otherwise with an instant jump; for five items,
            // index 4 scrolls smoothly and index 2 jumps. With nothing checked no scroll happens.
            aspectSettingsData.nonNull().observe(viewLifecycleOwner) { aspectData ->
                aspectsAdapter.submitList(aspectData) {
                    whenStateAtLeast(Lifecycle.State.CREATED) {
                        val newIndex = aspectData.indexOfFirst { it.checked }
                        if (newIndex != -1) {
                            val smoothToPosition = newIndex == aspectData.lastIndex || newIndex == 1
                            if (smoothToPosition) {
                                binding.trimmerAspectsRecyclerView.smoothScrollToPosition(newIndex)
                            } else {
                                binding.trimmerAspectsRecyclerView.scrollToPosition(newIndex)
                            }
                        }
                    }
                }
                // The aspect button shows only in preview and only when the view model allows
                // aspects.
                binding.trimAspectBtn.isVisible =
                    trimmerViewModel.isPreviewOpen() && trimmerViewModel.shouldShowAspects()
            }

            // Same scroll rule as the aspect list, applied to the checked transition.
            checkableTransitions.nonNull().observe(viewLifecycleOwner) { transitionsData ->
                transitionsAdapter.submitList(transitionsData) {
                    whenStateAtLeast(Lifecycle.State.CREATED) {
                        val newIndex = transitionsData.indexOfFirst { it.checked }
                        if (newIndex != -1) {
                            val smoothToPosition = newIndex == transitionsData.lastIndex || newIndex == 1
                            if (smoothToPosition) {
                                binding.trimmerTransitionsRecyclerView.smoothScrollToPosition(newIndex)
                            } else {
                                binding.trimmerTransitionsRecyclerView.scrollToPosition(newIndex)
                            }
                        }
                    }
                }
            }

            // After a new thumbs list is submitted, the list jumps to the checked thumb's index.
            checkableVideoThumbs.nonNull().observe(viewLifecycleOwner) { data ->
                videoThumbAdapter.submitList(data)

                // scroll to the checked thumb
                val index = data.indexOfFirst { it.checked }
                binding.trimmerThumbsRecyclerView.scrollToPosition(index)
            }
        }
    }

    /**
     * A visible request is honoured only when the theme allows the play control.
     */
    private fun setPlayButtonVisibility(visible: Boolean) {
        binding.trimPlayButton.isVisible = visible && supportsPlayButton
    }

    private fun setSupportsPlayButton(value: Boolean) {
        this.supportsPlayButton = value
        // Re-applies the current visibility through the new flag, so a theme that disallows the
        // control hides the button right away.
        setPlayButtonVisibility(binding.trimPlayButton.isVisible)
    }

    /**
     * An open panel has its edit rolled back and returns to preview or hides the thumbs; with
     * nothing open the host is told the user went back.
     */
    private fun performCancelAction() {
        if (trimmerViewModel.isTrimOpen()) {
            trimmerViewModel.discardSingleTrimmerChanges()
        } else if (trimmerViewModel.isAspectsOpen()) {
            trimmerViewModel.restorePreviousAspect()
            trimmerViewModel.showPreview()
        } else if (trimmerViewModel.isThumbsOpen()) {
            trimmerViewModel.restorePreviousRangesOrder()
            trimmerViewModel.hideThumbs()
        } else if (trimmerViewModel.isTransitionsOpen()) {
            trimmerViewModel.restorePreviousTransitions()
            trimmerViewModel.showPreview()
        } else {
            actionCallback?.onTrimmerBack()
        }
    }

    /**
     * Each state makes its own panel visible and hides the others with an alpha change. Preview
     * shows the play button, Transitions and Thumbs hide it, and Trimmer and Aspects leave it as
     * it was; only Trimmer puts the single-clip trimmer into trimmer state.
     */
    private fun handleState(state: State) {
        when (state) {
            is State.Trimmer -> {
                binding.apply {
                    singleTrimmerView.setTrimmerState(true)
                    singleTrimmerView.setVisibleOrInvisibleWithAlpha(true)
                    singleTrimmerTotalTimeView.setVisibleOrInvisibleWithAlpha(true)
                    trimAspectBtn.setVisibleOrGoneWithAlpha(false)
                    trimmerTimelineActionButtonsRecyclerView.setVisibleOrInvisibleWithAlpha(false)
                    trimmerTimelineView.setVisibleOrInvisibleWithAlpha(false)
                    trimmerAspectsRecyclerView.setVisibleOrInvisibleWithAlpha(false)
                    trimmerTransitionsRecyclerView.setVisibleOrInvisibleWithAlpha(false)
                    trimmerThumbsHintText.setVisibleOrInvisibleWithAlpha(false)
                    trimmerThumbsRecyclerView.setVisibleOrInvisibleWithAlpha(false)
                }
            }

            is State.Preview -> {
                binding.apply {
                    trimAspectBtn.setVisibleOrGoneWithAlpha(trimmerViewModel.shouldShowAspects())
                    trimmerTimelineActionButtonsRecyclerView.setVisibleOrInvisibleWithAlpha(true)
                    trimmerTimelineView.setVisibleOrInvisibleWithAlpha(true)
                    singleTrimmerView.setVisibleOrInvisibleWithAlpha(false)
                    singleTrimmerTotalTimeView.setVisibleOrInvisibleWithAlpha(false)
                    trimmerAspectsRecyclerView.setVisibleOrInvisibleWithAlpha(false)
                    trimmerTransitionsRecyclerView.setVisibleOrInvisibleWithAlpha(false)
                    trimmerThumbsHintText.setVisibleOrInvisibleWithAlpha(false)
                    trimmerThumbsRecyclerView.setVisibleOrInvisibleWithAlpha(false)
                    trimPlayButton.setVisibleOrGoneWithAlpha(true)
                }
            }

            is State.Aspects -> {
                binding.apply {
                    trimmerAspectsRecyclerView.setVisibleOrInvisibleWithAlpha(true)
                    trimAspectBtn.setVisibleOrGoneWithAlpha(false)
                    trimmerTimelineActionButtonsRecyclerView.setVisibleOrInvisibleWithAlpha(false)
                    trimmerTimelineView.setVisibleOrInvisibleWithAlpha(false)
                    singleTrimmerView.setVisibleOrInvisibleWithAlpha(false)
                    singleTrimmerTotalTimeView.setVisibleOrInvisibleWithAlpha(false)
                    trimmerThumbsHintText.setVisibleOrInvisibleWithAlpha(false)
                    trimmerThumbsRecyclerView.setVisibleOrInvisibleWithAlpha(false)
                    trimmerTransitionsRecyclerView.setVisibleOrInvisibleWithAlpha(false)
                }
            }

            is State.Transitions -> {
                binding.apply {
                    trimmerTransitionsRecyclerView.setVisibleOrInvisibleWithAlpha(true)
                    trimPlayButton.setVisibleOrGoneWithAlpha(false)
                    trimAspectBtn.setVisibleOrGoneWithAlpha(false)
                    trimmerTimelineActionButtonsRecyclerView.setVisibleOrInvisibleWithAlpha(false)
                    trimmerTimelineView.setVisibleOrInvisibleWithAlpha(false)
                    singleTrimmerView.setVisibleOrInvisibleWithAlpha(false)
                    singleTrimmerTotalTimeView.setVisibleOrInvisibleWithAlpha(false)
                    trimmerAspectsRecyclerView.setVisibleOrInvisibleWithAlpha(false)
                    trimmerThumbsHintText.setVisibleOrInvisibleWithAlpha(false)
                    trimmerThumbsRecyclerView.setVisibleOrInvisibleWithAlpha(false)
                }
            }

            is State.Thumbs -> {
                binding.apply {
                    trimmerThumbsRecyclerView.setVisibleOrInvisibleWithAlpha(true)
                    trimmerThumbsHintText.setVisibleOrInvisibleWithAlpha(true)
                    trimAspectBtn.setVisibleOrGoneWithAlpha(false)
                    trimPlayButton.setVisibleOrGoneWithAlpha(false)
                    trimmerTimelineActionButtonsRecyclerView.setVisibleOrInvisibleWithAlpha(false)
                    trimmerTimelineView.setVisibleOrInvisibleWithAlpha(false)
                    singleTrimmerView.setVisibleOrInvisibleWithAlpha(false)
                    singleTrimmerTotalTimeView.setVisibleOrInvisibleWithAlpha(false)
                    trimmerAspectsRecyclerView.setVisibleOrInvisibleWithAlpha(false)
                    trimmerTransitionsRecyclerView.setVisibleOrInvisibleWithAlpha(false)
                }
            }
        }
    }

    /**
     * The view model either needs a UI, whose intent it handles with a weak fragment reference, or
     * returns content at once; either result reaches the gallery handler, with null data turned
     * into an empty list. Any other result does nothing.
     */
    private fun openGallery() {
        val response = trimmerViewModel.requestMediaContent(requireContext())
        when (response) {
            is ContentFeatureProvider.Result.RequestUi -> {
                trimmerViewModel.handleMediaData(
                    WeakReference(this),
                    response.intent
                ) { data ->
                    galleryResultHandler?.handleGalleryResult(OpenGalleryMode.ADD_TO_TRIMMER, data ?: listOf())
                }
            }

            is ContentFeatureProvider.Result.Content -> {
                galleryResultHandler?.handleGalleryResult(OpenGalleryMode.ADD_TO_TRIMMER, response.content ?: listOf())
            }

            else -> {}
        }
    }

    /**
     * Argument keys written by newInstance and read back in onViewCreated and by the trackData
     * property; TAG prefixes the lifecycle log lines.
     */
    companion object {
        const val TAG = "VideoTrimmerFragment"
        const val EXTRA_VIDEO_LIST = "EXTRA_VIDEO_LIST"
        const val EXTRA_TRACK_DATA = "EXTRA_TRACK_DATA"
        const val EXTRA_SESSION_WAS_RESTORED = "EXTRA_SESSION_WAS_RESTORED"

        /**
         * Builds the fragment with its argument bundle; the video list is required later, while
         * the track data may be null.
         */
        fun newInstance(
            videos: VideoRangeList,
            data: TrackData?,
            sessionWasRestored: Boolean
        ) = VideoTrimmerFragment().apply {
            arguments = bundleOf(
                EXTRA_VIDEO_LIST to videos,
                EXTRA_TRACK_DATA to data,
                EXTRA_SESSION_WAS_RESTORED to sessionWasRestored
            )
        }
    }
}
