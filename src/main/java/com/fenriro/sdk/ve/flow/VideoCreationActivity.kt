/*
 * Runs the whole video-creation flow in one activity. It reads the entry point and optional inputs
 * from the launching intent, checks SDK support and permissions, then swaps camera, trimmer,
 * editor, cover and effect-editor fragments in one container. It implements those fragments'
 * callbacks and turns each request into a fragment transaction or a VideoCreationViewModel call.
 * Two LiveData observers keep viewState and the wait dialog in step with gallery import and
 * export, and onBackPressed branches on that state. onCreate must assign viewModel before anything
 * reads requiredPermissions. onStart then restores, grants or requests permissions, and the
 * companion builds the launch intent.
 */
package com.fenriro.sdk.ve.flow

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.fenriro.android.sdk.ve.timeline.pixelate.PixelateEffectEditorFragment
import com.fenriro.sdk.cameraui.data.PipConfig
import com.fenriro.sdk.cameraui.session.CameraSessionType
import com.fenriro.sdk.cameraui.ui.CameraFragment
import com.fenriro.sdk.core.analytics.AppAnalytics
import com.fenriro.sdk.core.data.Draft
import com.fenriro.sdk.core.data.OnDraftResultHandler
import com.fenriro.sdk.core.data.OnGalleryResultHandler
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.core.domain.AlertType
import com.fenriro.sdk.core.domain.DraftAlertType
import com.fenriro.sdk.core.domain.ImageLoader
import com.fenriro.sdk.core.domain.OpenGalleryMode
import com.fenriro.sdk.core.ext.isNotNullOrEmpty
import com.fenriro.sdk.core.media.VideoDetails
import com.fenriro.sdk.core.ui.CameraPermissionRequestConsumer
import com.fenriro.sdk.core.ui.ContentFeatureProvider
import com.fenriro.sdk.core.ui.Event
import com.fenriro.sdk.core.ui.GalleryPermissionRequestConsumer
import com.fenriro.sdk.core.ui.SdkBaseFragment
import com.fenriro.sdk.core.ui.ext.makeSystemWindowsTransparent
import com.fenriro.sdk.core.ui.ext.getPermissionsForCamera
import com.fenriro.sdk.core.ui.ext.getPermissionsForStorage
import com.fenriro.sdk.core.ui.ext.nonNull
import com.fenriro.sdk.core.ui.ext.permissionsGranted
import com.fenriro.sdk.core.ui.ext.removeAllFragmentsImmediate
import com.fenriro.sdk.core.ui.ext.shouldShowRequestPermissionsRationale
import com.fenriro.sdk.core.ui.ext.showInfoAlertDialog
import com.fenriro.sdk.core.ui.ext.showSnackbar
import com.fenriro.sdk.core.ui.ext.replaceFragment
import com.fenriro.sdk.core.ui.ext.addFragment
import com.fenriro.sdk.export.data.ExportResult
import com.fenriro.sdk.ve.domain.VideoRangeList
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.domain.toVideoRecordRange
import com.fenriro.sdk.ve.ext.VideoEditorLicenceUtils
import com.fenriro.sdk.ve.flow.analytics.FlowAnalyticsEvent
import com.fenriro.sdk.veui.data.CoverActionCallback
import com.fenriro.sdk.veui.data.NoSpaceLeftException
import com.fenriro.sdk.veui.domain.CoverProvider
import com.fenriro.sdk.veui.domain.EditorAlertType
import com.fenriro.sdk.veui.domain.EditorArgs
import com.fenriro.sdk.veui.domain.EntryPoint
import com.fenriro.sdk.veui.domain.StickerEffectCreationParams
import com.fenriro.sdk.veui.domain.effects.ObjectEffect
import com.fenriro.sdk.veui.domain.textonvideo.TextOnVideoAppearanceParams
import com.fenriro.sdk.veui.ext.startApplicationSettings
import com.fenriro.sdk.veui.ext.popFragmentByTag
import com.fenriro.sdk.veui.ui.ExportStopReason
import com.fenriro.sdk.veui.ui.OnExportHandler
import com.fenriro.sdk.veui.ui.OnObjectEffectEditorActionHandler
import com.fenriro.sdk.veui.ui.OnStickerEffectChangeHandler
import com.fenriro.sdk.veui.ui.OnTextEffectChangeHandler
import com.fenriro.sdk.veui.ui.cover.ExtendedCoverImageFragment
import com.fenriro.sdk.veui.ui.editor.EditorFragment
import com.fenriro.sdk.veui.ui.interaction.EditorInteractionsDialog
import com.fenriro.sdk.veui.ui.interaction.InteractionOnVideoFragment
import com.fenriro.sdk.veui.ui.sticker.EditorStickersDialog
import com.fenriro.sdk.veui.ui.text.TextOnMaskFragment
import com.fenriro.sdk.veui.ui.text.TextOnVideoFragment
import com.fenriro.sdk.veui.ui.trimmer.VideoTrimmerFragment
import kotlinx.android.synthetic.main.activity_video_creation.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import java.lang.ref.WeakReference
import java.util.Stack
import kotlin.LazyThreadSafetyMode.NONE
import kotlin.reflect.KClass

/**
 * Serves as the callback target for the camera, trimmer, editor, cover, effect editors, gallery
 * and drafts. Fragments therefore reach one another only through this activity and its view model.
 */
@Suppress("TooManyFunctions", "UnsafeRepeatedCallsOnStateFlow")
class VideoCreationActivity :
    AppCompatActivity(),
    VideoTrimmerFragment.ActionCallback,
    CameraFragment.OnActionCallback,
    EditorFragment.OnActionCallback,
    CoverActionCallback,
    OnObjectEffectEditorActionHandler,
    OnTextEffectChangeHandler,
    OnStickerEffectChangeHandler,
    OnGalleryResultHandler,
    OnDraftResultHandler {

    /**
     * Tells onBackPressed which long task owns the back button. IMPORT_VIDEO lasts while gallery
     * resources are turned into clips, EXPORT_VIDEO while export progress arrives, and NORMAL
     * covers everything else.
     */
    enum class ViewState {
        NORMAL,
        IMPORT_VIDEO,
        EXPORT_VIDEO
    }

    /**
     * Gets the export result after a successful export, and is also called without a result when
     * exporting in the background or skipping export.
     */
    private val exportResultHandler: ExportResultHandler by inject()
    /**
     * Koin creates it with this activity as a parameter; onCreate hands it to the wait dialog.
     */
    private val imageLoader: ImageLoader by inject { parametersOf(this) }

    /**
     * The intent extra is cast without a null check, so an intent lacking EXTRA_ENTRY_POINT throws
     * on first access; the companion factories always set it. lazy(NONE) skips locking, which
     * holds because only main-thread lifecycle and callback code reads these values.
     */
    private val entryPoint: EntryPoint by lazy(NONE) {
        intent.getSerializableExtra(EXTRA_ENTRY_POINT) as EntryPoint
    }
    private val additionalExportData: Parcelable? by lazy(NONE) {
        intent.getParcelableExtra(EXTRA_ADDITIONAL_EXPORT_DATA)
    }
    /**
     * The key is a literal here and must stay identical to the literal written in
     * buildIntentInternal.
     */
    private val audioTrack: TrackData? by lazy(NONE) {
        intent.getParcelableExtra("EXTRA_AUDIO_TRACK_DATA")
    }
    /**
     * The extra comes back as a Parcelable array, so each element is cast to Uri. A missing extra
     * gives an empty array, and the TRIMMER and EDITOR entries then open nothing.
     */
    private val predefinedVideos: Array<Uri> by lazy(NONE) {
        intent.getParcelableArrayExtra(EXTRA_PREDEFINED_VIDEOS)
            ?.map { it as Uri }
            ?.toTypedArray()
            ?: emptyArray()
    }
    /**
     * The key is a literal that must match the one written in buildIntentInternal.
     */
    private val pictureInPictureConfig: PipConfig? by lazy(NONE) {
        intent.getParcelableExtra("EXTRA_PICTURE_IN_PICTURE_CONFIG")
    }

    /**
     * When present, the DRAFTS entry opens this draft directly and bypasses the drafts content
     * provider.
     */
    private val predefinedDraft: Draft? by lazy(NONE) {
        intent.getParcelableExtra(EXTRA_PREDEFINED_DRAFT)
    }

    /**
     * Assigned in onCreate. requiredPermissions reads it for DRAFTS, so nothing may read
     * requiredPermissions before onCreate has run.
     */
    private lateinit var viewModel: VideoCreationViewModel

    /**
     * Recomputed on every read. DRAFTS asks for storage only when the view model reports drafts,
     * and asks for nothing otherwise.
     */
    private val requiredPermissions: Array<String>
        get() = when (entryPoint) {
            EntryPoint.CAMERA -> getPermissionsForCamera()
            EntryPoint.TRIMMER -> getPermissionsForStorage()
            EntryPoint.GALLERY -> getPermissionsForStorage()
            EntryPoint.EDITOR -> getPermissionsForStorage()
            EntryPoint.DRAFTS -> if (viewModel.hasDrafts) getPermissionsForStorage() else arrayOf()
        }

    /**
     * Set at the end of onCreate when a saved state exists. onStart then only reveals the
     * container, because the fragment manager has already brought back the fragments, instead of
     * starting the entry flow again.
     */
    private var isStateRestored: Boolean = false

    /**
     * Starts as a no-op and is replaced by onRestoreSession. The restore-permission launcher calls
     * it on grant, so a grant before onRestoreSession has run does nothing.
     */
    private var restoreSessionAction: () -> Unit = {}

    /**
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called before the activity is started. The result goes to the current fragment when it
     * implements GalleryPermissionRequestConsumer.
     */
    private val requestGalleryPermissions: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        val allGranted = permissions.values.all { it }
        (getCurrentFragment() as? GalleryPermissionRequestConsumer)?.onGalleryPermissionsGranted(allGranted)
        // On denial the dialog's primary button launches the same gallery request again through
        // onGalleryPermissionsRequest.
        if (!allGranted) {
            supportFragmentManager.showInfoAlertDialog(
                description = getString(R.string.permission_gallery_description_message),
                primary = getString(R.string.permission_dialog_settings),
                onPrimaryButtonClick = { onGalleryPermissionsRequest() }
            )
        }
    }

    /**
     * Works like the gallery launcher: it notifies a CameraPermissionRequestConsumer fragment and
     * offers a retry dialog on denial.
     */
    private val requestCameraPermissions: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        val allGranted = permissions.values.all { it }
        (getCurrentFragment() as? CameraPermissionRequestConsumer)?.onCameraPermissionsGranted(allGranted)
        // The primary button repeats the camera request through onCameraPermissionsRequest.
        if (!allGranted) {
            supportFragmentManager.showInfoAlertDialog(
                description = getString(R.string.permission_camera_description_message),
                primary = getString(R.string.permission_dialog_settings),
                onPrimaryButtonClick = { onCameraPermissionsRequest() },
            )
        }
    }

    /**
     * Handles the entry-point permissions from requiredPermissions. Any false entry counts as a
     * denial.
     */
    private val requestRequiredPermissions: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        if (permissions.containsValue(false)) {
            // Only the denied keys are passed on, so the rationale check in
            // onRequiredPermissionsDenied covers just those permissions.
            onRequiredPermissionsDenied(permissions.filter { it.value.not() }.keys.toTypedArray())
        } else {
            onRequiredPermissionsGranted()
        }
    }

    /**
     * Requests the single WRITE_EXTERNAL_STORAGE permission that prepareExport needs when
     * publishing. A grant goes on to startExport; a denial tells the current export handler
     * NO_PERMISSION.
     */
    private val requestStoragePermissions: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ActivityResultCallback {
                if (it) {
                    startExport()
                } else {
                    (getCurrentFragment() as? OnExportHandler)?.onExportStopped(ExportStopReason.NO_PERMISSION)
                }
            }
        )

    /**
     * If any permission for restoring a session is denied, the saved session is discarded and a
     * fresh camera opens instead.
     */
    private val requestPermissionsToRestoreSession: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        if (permissions.containsValue(false)) {
            discardRestoreAction()
        } else {
            restoreSessionAction()
        }
    }

    private var viewState = ViewState.NORMAL

    /**
     * Ignores the animations passed in and always applies slide_down and slide_up, so every caller
     * gets the same transition.
     */
    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        super.overridePendingTransition(R.anim.slide_down, R.anim.slide_up)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The licence check runs before anything else. When it fails, super.onCreate(null) still
        // runs, since an Activity must call through to super, but null keeps saved fragments from
        // being restored before finish.
        val isSupports = VideoEditorLicenceUtils.isSupportsVeSdk()
        if (isSupports.not()) {
            super.onCreate(null)
            finish()
            return
        }

        super.onCreate(savedInstanceState)

        makeSystemWindowsTransparent(this)

        // Must come before verifyProtectedFeatures, requiredPermissions and observeData, which all
        // use viewModel.
        viewModel = getViewModel()

        setContentView(R.layout.activity_video_creation)
        // The wait dialog view exists only after setContentView, so the image loader is attached
        // here.
        videoCreationWaitDialog.imageLoader = imageLoader

        // Finishes the activity when the camera is asked to record picture-in-picture video that
        // the device cannot support.
        verifyProtectedFeatures { finish() }

        // Without the required permissions, any fragments restored from saved state are removed so
        // none of them runs. onStart then asks for the permissions.
        if (permissionsGranted(this, requiredPermissions).not()) {
            supportFragmentManager.removeAllFragmentsImmediate()
        }

        viewModel.refreshExportFlow()

        observeData()

        // Reports the opened event on every onCreate that passes the licence check, including
        // recreations.
        onVideoEditorOpened()

        // Recorded last, so onStart can tell recreation apart from a first launch.
        isStateRestored = savedInstanceState != null
    }

    private fun verifyProtectedFeatures(onFailure: () -> Unit) {
        // Only the CAMERA entry with a non-empty PIP video triggers the check; every other case
        // passes silently.
        if (entryPoint == EntryPoint.CAMERA &&
            pictureInPictureConfig?.video?.isNotNullOrEmpty() == true &&
            viewModel.supportsPip.not()
        ) {
            showSnackbar(videoCreationParentView, R.string.pip_not_supported)
            onFailure.invoke()
        }
    }

    override fun onStart() {
        super.onStart()

        // Checks run in this order: editor support, then granted permissions, then whether a
        // rationale should be shown, then a plain request. onStart runs again each time the
        // activity returns to the foreground. The CAMERA, TRIMMER and EDITOR paths look up
        // existing fragments before opening new ones.
        when {
            viewModel.supportsEditor().not() -> showSdkNotSupportedDialog()
            permissionsGranted(this, requiredPermissions) -> {
                if (isStateRestored) {
                    showFragmentContainer()
                } else {
                    onRequiredPermissionsGranted()
                }
            }
            shouldShowRequestPermissionsRationale(this, requiredPermissions) -> {
                supportFragmentManager.showInfoAlertDialog(
                    description = getAlertMessageOnDeniedPermissions(),
                    primary = getString(R.string.permission_dialog_allow),
                    onPrimaryButtonClick = { requestRequiredPermissions() },
                    onCancel = { finish() }
                )
            }
            else -> requestRequiredPermissions()
        }
    }

    /**
     * Registers the same observer instance each time. LiveData accepts a repeat registration with
     * the same owner without doubling deliveries.
     */
    private fun observeVideoCreationProcess() = viewModel.videoCreationProcess.observe(this, videoCreationProcessObserver)

    /**
     * Back during export only asks the view model to cancel. viewState changes when the export
     * observer receives the next result.
     */
    private fun handleBackOnVideoExportProcess() = viewModel.cancelExport()

    private fun handleBackOnVideoCreationProcess() {
        // The observer is detached while the confirmation is open, so progress events cannot
        // redraw the wait dialog underneath it. Both buttons attach it again.
        viewModel.videoCreationProcess.removeObserver(videoCreationProcessObserver)
        viewModel.confirmationDialogProvider.show(
            weakActivity = WeakReference(this),
            fragmentManager = supportFragmentManager,
            alertType = EditorAlertType.RESET_ALL,
            doPositive = {
                viewState = ViewState.NORMAL
                viewModel.cancelVideoCreationProcess()
                videoCreationWaitDialog.isVisible = false
                observeVideoCreationProcess()
            },
            doNegative = { observeVideoCreationProcess() },
        )
    }

    private fun onCameraPermissionsGranted() {
        // Returns if any flow fragment already exists, so a later onStart does not restart the
        // session.
        if (getCameraFragment() != null ||
            getEditorFragment() != null ||
            getTrimmerFragment() != null ||
            getCurrentFragment() != null
        ) {
            return
        }
        // The camera is not opened here. Session data reaches onRestoreSession through the
        // lastSessionData observer set up in observeData, and that method opens the camera.
        viewModel.restoreSession()
    }

    private fun onGalleryPermissionsGranted() {
    }

    private fun onTrimmerPermissionsGranted() {
        // Without predefined videos nothing is opened and the container stays hidden.
        if (predefinedVideos.isNotEmpty()) openTrimmerWithPredefinedVideos()
    }

    private fun onEditorPermissionsGranted() {
        if (predefinedVideos.isNotEmpty()) openEditorWithPredefinedVideos()
    }

    private fun onDraftsPermissionsGranted() {
        // Thumbnail caches are cleared before a draft is chosen. A predefined draft is used as is;
        // otherwise the provider returns either a Draft directly or an intent it handles itself,
        // after which the container is shown.
        viewModel.clearThumbCollectorsCache()
        if (predefinedDraft != null) {
            viewModel.setCurrentDraft(predefinedDraft!!)
        } else {
            viewModel.draftsContentProvider.also {
                when (val result = it.requestContent(applicationContext, bundleOf())) {
                    is ContentFeatureProvider.Result.Content<*> -> {
                        viewModel.setCurrentDraft(result.content as Draft)
                    }
                    is ContentFeatureProvider.Result.RequestUi -> {
                        it.handleResult(WeakReference(this), result.intent) {}
                        showFragmentContainer()
                    }
                }
            }
        }
    }

    /**
     * The when is exhaustive over EntryPoint, so adding an entry point forces a branch here.
     */
    private fun onRequiredPermissionsGranted() =
        when (entryPoint) {
            EntryPoint.CAMERA -> onCameraPermissionsGranted()
            EntryPoint.GALLERY -> onGalleryPermissionsGranted()
            EntryPoint.TRIMMER -> onTrimmerPermissionsGranted()
            EntryPoint.DRAFTS -> onDraftsPermissionsGranted()
            EntryPoint.EDITOR -> onEditorPermissionsGranted()
        }

    private fun openCamera() {
        // The active audio track is set before the fragment is built, so the view model and the
        // camera agree on the track.
        viewModel.setActiveAudioTrack(audioTrack)
        val cameraFragment =
            CameraFragment.newInstance(audioTrack, pictureInPictureConfig, type = CameraSessionType.NEW_SESSION)
        supportFragmentManager.replaceFragment(
            fragment = cameraFragment,
            tag = "CameraFragment",
            containerViewId = R.id.videoCreationFragmentContainer,
            backStack = true
        )
        // Runs the transaction at once so the camera is attached before restoreSessionAction
        // pushes saved fragments on top of it.
        supportFragmentManager.executePendingTransactions()
    }

    private fun openTrimmerWithPredefinedVideos() {
        // Guards against opening a second trimmer on repeated onStart calls. An empty record list
        // leaves the screen unchanged.
        if (getTrimmerFragment() == null) {
            val records = viewModel.preparePredefinedRecords(predefinedVideos, entryPoint)
            if (records.isNotEmpty()) {
                showTrimmer(VideoRangeList(records), audioTrack)
                showFragmentContainer()
            }
        }
    }

    private fun openEditorWithPredefinedVideos() {
        if (getEditorFragment() == null) {
            val records = viewModel.preparePredefinedRecords(predefinedVideos, entryPoint)
            if (records.isNotEmpty()) {
                // The session is saved before the editor opens, so it can be restored later.
                viewModel.saveEditorSession(records)
                showEditor(EditorArgs(VideoRangeList(records), false))
                showFragmentContainer()
            }
        }
    }

    /**
     * Internal so other code in the module can reveal the container. It also hides the progress
     * bar.
     */
    internal fun showFragmentContainer() {
        showProgressBar(false)
        videoCreationFragmentContainer.isVisible = true
    }

    private fun showProgressBar(isVisible: Boolean) {
        progressBar.isVisible = isVisible
    }

    /**
     * Returns the fragment currently shown in the flow container.
     */
    private fun getCurrentFragment(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.videoCreationFragmentContainer)

    /**
     * Takes the container's fragments in manager order, drops the last and returns the new last
     * one: the fragment just below the top. For example, [Editor, TextOnVideo] gives Editor; one
     * fragment or none gives null.
     */
    private fun getPreviousFragment(): Fragment? =
        supportFragmentManager.fragments.filter { it.id == R.id.videoCreationFragmentContainer }.dropLast(1).lastOrNull()

    /**
     * Tag lookups only work while transactions use the same literal tags, "CameraFragment",
     * "EditorFragment" and "VideoTrimmerFragment".
     */
    private fun getCameraFragment(): CameraFragment? =
        supportFragmentManager.findFragmentByTag("CameraFragment") as? CameraFragment

    private fun getEditorFragment(): EditorFragment? =
        supportFragmentManager.findFragmentByTag("EditorFragment") as? EditorFragment

    private fun getTrimmerFragment(): VideoTrimmerFragment? =
        supportFragmentManager.findFragmentByTag("VideoTrimmerFragment") as? VideoTrimmerFragment

    private fun onRequiredPermissionsDenied(permissions: Array<String>) {
        // The camera is popped first so it does not stay open without its permissions.
        getCameraFragment()?.let {
            supportFragmentManager.popFragmentByTag("CameraFragment")
        }

        // Uses the activity's own rationale check per permission. A retry is offered only if every
        // denied permission still allows a rationale; otherwise the user is sent to app settings.
        val shouldShowRationale = permissions.all(::shouldShowRequestPermissionRationale)
        if (shouldShowRationale) {
            supportFragmentManager.showInfoAlertDialog(
                description = getAlertMessageOnDeniedPermissions(),
                primary = getString(R.string.permission_dialog_allow),
                onPrimaryButtonClick = { requestRequiredPermissions() },
                onCancel = { finish() }
            )
        } else {
            supportFragmentManager.showInfoAlertDialog(
                description = getAlertMessageOnDeniedPermissions(),
                primary = getString(R.string.permission_dialog_settings),
                onPrimaryButtonClick = { startApplicationSettings() },
                onCancel = { finish() }
            )
        }
    }

    /**
     * Each entry point gets its own denial text. The when is exhaustive, like
     * onRequiredPermissionsGranted.
     */
    private fun getAlertMessageOnDeniedPermissions(): String {
        return when (entryPoint) {
            EntryPoint.CAMERA -> getString(R.string.permission_camera_description_message)
            EntryPoint.TRIMMER -> getString(R.string.permission_trimmer_description_message)
            EntryPoint.GALLERY -> getString(R.string.permission_gallery_description_message)
            EntryPoint.EDITOR -> getString(R.string.permission_editor_description_message)
            EntryPoint.DRAFTS -> getString(R.string.permission_drafts_description_message)
        }
    }

    private fun handleVideoRangeList(videoRangeList: VideoRangeList) {
        // An empty result is ignored. The chosen branch depends on the mode stored earlier by
        // handleGalleryResult.
        if (videoRangeList.data.isNotEmpty()) {
            when (viewModel.galleryOpenMode) {
                OpenGalleryMode.NORMAL -> showTrimmer(videoRangeList, viewModel.getRecentMusicTrack())
                // The fragment on top, unless it is the trimmer, is popped by its tag, and the
                // clips are appended to the existing trimmer. Without a trimmer the clips are
                // dropped.
                OpenGalleryMode.ADD_TO_TRIMMER -> {
                    if (getCurrentFragment() !is VideoTrimmerFragment) {
                        getCurrentFragment()?.tag?.let {
                            supportFragmentManager.popFragmentByTag(it)
                        }
                    }
                    getTrimmerFragment()?.addFromGallery(videoRangeList.data)
                }
                OpenGalleryMode.FEATURE_BACKGROUND -> return
            }
        }
    }

    private fun handleVideoCreationFailed(videoCreationFailure: VideoCreationViewModel.VideoCreationProcess.Failure) {
        // A user cancel shows no snackbar. A NoSpaceLeftException cause gets its own message;
        // every other cause gets the generic one.
        if (videoCreationFailure.byUser.not()) {
            showSnackbar(
                videoCreationParentView,
                if (videoCreationFailure.cause is NoSpaceLeftException) {
                    R.string.err_no_space_left
                } else {
                    R.string.err_video_creation
                }
            )
        }
        // Cleanup follows the gallery mode: NORMAL clears the movies, and ADD_TO_TRIMMER clears
        // the slideshows the trimmer just added.
        when (viewModel.galleryOpenMode) {
            OpenGalleryMode.NORMAL -> viewModel.clearMovies()
            OpenGalleryMode.ADD_TO_TRIMMER -> getTrimmerFragment()?.clearLastCreatedSlideshows()
            OpenGalleryMode.FEATURE_BACKGROUND -> return
        }
    }

    override fun onBackPressed() {
        // While an import or export runs, back is routed to its own handler instead of popping
        // fragments.
        when (viewState) {
            ViewState.IMPORT_VIDEO -> {
                handleBackOnVideoCreationProcess()
            }
            ViewState.EXPORT_VIDEO -> {
                handleBackOnVideoExportProcess()
            }
            ViewState.NORMAL -> {
                super.onBackPressed()
                // After the default handling, an empty back stack finishes the activity so it does
                // not stay open with an empty container.
                if (supportFragmentManager.backStackEntryCount == 0) {
                    finish()
                }
            }
        }
    }

    private fun requestExternalStoragePermission() {
        requestStoragePermissions.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Called by fragments that need gallery access; the result arrives in
     * requestGalleryPermissions.
     */
    override fun onGalleryPermissionsRequest() {
        requestGalleryPermissions.launch(getPermissionsForStorage())
    }

    override fun onCameraPermissionsRequest() {
        requestCameraPermissions.launch(getPermissionsForCamera())
    }

    private fun requestRequiredPermissions() = requestRequiredPermissions.launch(requiredPermissions)

    private fun observeData() = with(viewModel) {
        // The editor opens only when contentIfNotHandled returns args.
        openEditorEventData.observe(this@VideoCreationActivity) { args ->
            args?.contentIfNotHandled?.also {
                showEditor(it)
            }
        }
        // The export observer runs through nonNull() and reads each ExportResult emitted by the
        // view model.
        exportResultData.nonNull().observe(this@VideoCreationActivity, videoExportProcessObserver)
        // Session data turns into a call to onRestoreSession only when contentIfNotHandled returns
        // it.
        sessionManager.lastSessionData.observe(this@VideoCreationActivity) { args ->
            args?.contentIfNotHandled?.also { restoreSessionArgs ->
                onRestoreSession(
                    restoreSessionArgs.session,
                    restoreSessionArgs.forceRestore,
                    restoreSessionArgs.entryPoint
                )
            }
        }
    }

    fun showEditor(args: EditorArgs) {
        val fragment = EditorFragment.newInstance(args)
        // In drafts mode the whole back stack is popped first, and addDraftsToBackStackIfNeeded
        // runs before the editor is added.
        if (viewModel.isDraftsMode()) {
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            addDraftsToBackStackIfNeeded()
        }
        supportFragmentManager.replaceFragment(
            fragment = fragment,
            tag = "EditorFragment",
            containerViewId = R.id.videoCreationFragmentContainer,
            backStack = true
        )
    }

    private fun prepareExport() {
        // Publishing needs the storage write permission first, and the permission callback then
        // calls startExport.
        if (viewModel.shouldPublishVideo) requestExternalStoragePermission() else startExport()
    }

    private fun startExport() {
        // In background mode the result handler is called at once without a result, without
        // waiting for ExportResult.Success.
        viewModel.exportData(additionalExportData)
        if (viewModel.provideExportInBackground) exportResultHandler.doAction(this@VideoCreationActivity)
    }

    private fun showTrimmer(videoRangeList: VideoRangeList, trackData: TrackData?) {
        val fragment = VideoTrimmerFragment.newInstance(
            videos = videoRangeList,
            data = trackData,
            sessionWasRestored = false
        )
        // allowStateLoss is passed so the commit does not fail after state has been saved, though
        // such a transaction may be lost on recreation.
        supportFragmentManager.replaceFragment(
            fragment = fragment,
            tag = "VideoTrimmerFragment",
            containerViewId = R.id.videoCreationFragmentContainer,
            backStack = true,
            allowStateLoss = true
        )
    }

    private fun showExtendedCoverImage() {
        val fragment = ExtendedCoverImageFragment.newInstance()
        supportFragmentManager.replaceFragment(
            fragment = fragment,
            tag = "ExtendedCoverImageFragment",
            containerViewId = R.id.videoCreationFragmentContainer,
            backStack = true
        )
    }

    private fun showInteractionOnVideo(effect: ObjectEffect.InteractionEffect?) {
        val fragment = InteractionOnVideoFragment.newInstance(uuid = effect?.uuid)
        // The fragment is added rather than replaced, so the fragment below stays attached. A null
        // effect gives a null uuid for a new interaction; otherwise the effect's uuid is passed.
        supportFragmentManager.addFragment(
            fragment = fragment,
            tag = "InteractionOnVideoFragment",
            containerViewId = R.id.videoCreationFragmentContainer,
            allowStateLoss = true
        )
    }

    override fun handleAddObjectEffect(type: KClass<out ObjectEffect>, effect: ObjectEffect?) {
        // Compares KClass values. Only text and sticker effects are handled; any other type is
        // ignored.
        when (type) {
            ObjectEffect.TextEffect::class -> showTextOnVideo(effect as? ObjectEffect.TextEffect)
            ObjectEffect.StickerEffect::class -> showAddStickers()
        }
    }

    /**
     * The caller supplies the editor fragment and its tag; it replaces the current fragment and is
     * pushed on the back stack.
     */
    override fun handleOpenObjectEffectEditor(fragment: Fragment, tag: String) = supportFragmentManager.replaceFragment(
        fragment = fragment,
        tag = tag,
        containerViewId = R.id.videoCreationFragmentContainer,
        backStack = true
    )

    private fun showTextOnVideo(effect: ObjectEffect.TextEffect?) {
        val fragment = TextOnVideoFragment.newInstance()
        // The previous effect is set before the fragment is added. Null starts a new text,
        // otherwise the given effect is edited.
        fragment.setPreviousEffect(effect)
        // Added over the current fragment, so getPreviousFragment later finds the fragment beneath
        // it.
        supportFragmentManager.addFragment(
            fragment = fragment,
            tag = "TextOnVideoFragment",
            containerViewId = R.id.videoCreationFragmentContainer,
            allowStateLoss = true
        )
    }

    private fun showAddStickers() {
        EditorStickersDialog.newInstance().also {
            it.show(supportFragmentManager, "EditorStickersDialog")
        }
    }

    private fun showTextOnMask() {
        val fragment = TextOnMaskFragment.newInstance()
        supportFragmentManager.addFragment(
            fragment = fragment,
            tag = "TextOnMaskFragment",
            containerViewId = R.id.videoCreationFragmentContainer,
            allowStateLoss = true
        )
    }

    /**
     * Holds the last result the export observer saw. This lets onExportStarted fire once per
     * export even though many Progress results arrive.
     */
    private var exportResult: ExportResult = ExportResult.Inactive

    /**
     * Kept as a field so the same instance can be removed and attached again. Success does not
     * hide the wait dialog; onTrimmerReady hides it.
     */
    private val videoCreationProcessObserver = Observer<Event<VideoCreationViewModel.VideoCreationProcess>> {
        when (val process = it.contentIfNotHandled) {
            is VideoCreationViewModel.VideoCreationProcess.InProgress -> {
                viewState = ViewState.IMPORT_VIDEO
                videoCreationWaitDialog.isVisible = true
                videoCreationWaitDialog.setText(R.string.alert_loading)
                videoCreationWaitDialog.showBlurredBackground()
            }
            is VideoCreationViewModel.VideoCreationProcess.Success -> {
                viewState = ViewState.NORMAL
                handleVideoRangeList(process.videoRangeList)
            }
            is VideoCreationViewModel.VideoCreationProcess.Failure -> {
                viewState = ViewState.NORMAL
                videoCreationWaitDialog.isVisible = false
                handleVideoCreationFailed(process)
            }
            else -> return@Observer
        }
    }

    private val videoExportProcessObserver = Observer<ExportResult> { result ->
        val fragment = getCurrentFragment() as? OnExportHandler
        val prevState = viewState
        val stopExportIfNeeded: (ExportStopReason) -> Unit = { exportStopReason ->
            if (prevState == ViewState.EXPORT_VIDEO) {
                fragment?.onExportStopped(exportStopReason)
            }
        }
        when (result) {
            is ExportResult.Progress -> {
                viewState = ViewState.EXPORT_VIDEO
                videoCreationWaitDialog.isVisible = true
                videoCreationWaitDialog.setText(R.string.editor_exporting)
                // A preview, when present, is shown blurred behind the progress text.
                if (result.preview.isNotNullOrEmpty()) {
                    videoCreationWaitDialog.showBlurredImage(result.preview)
                }
                // check if the current state before handling ExportResult.Progress already EXPORT
                if (exportResult !is ExportResult.Progress) {
                    fragment?.onExportStarted()
                }
            }
            is ExportResult.Success -> {
                viewState = ViewState.NORMAL
                videoCreationWaitDialog.isVisible = false
                // The handler gets the result first; the fragment is told the export finished only
                // if one was in progress.
                exportResultHandler.doAction(this@VideoCreationActivity, result)
                // check if the current state before handling ExportResult.Success was EXPORT
                if (prevState == ViewState.EXPORT_VIDEO) {
                    fragment?.onExportFinished()
                }
            }
            is ExportResult.Error -> {
                viewState = ViewState.NORMAL
                videoCreationWaitDialog.isVisible = false
                // The error type provides the snackbar message; the fragment hears FAILED only if
                // an export was running.
                showSnackbar(videoCreationParentView, result.type.messageResId)
                stopExportIfNeeded.invoke(ExportStopReason.FAILED)
            }
            is ExportResult.Stopped, is ExportResult.Inactive -> {
                viewState = ViewState.NORMAL
                videoCreationWaitDialog.isVisible = false
                stopExportIfNeeded.invoke(ExportStopReason.CANCELLED)
            }
        }
        // set current value to track previous value in next call
        exportResult = result
    }

    /**
     * Goes through onBackPressed so the viewState checks apply.
     */
    override fun onEditorBack() = onBackPressed()

    override fun onEditorNext(skipExport: Boolean) {
        // Skipping export discards the session, starts a new one and calls the result handler
        // without a result. Otherwise an extended cover step comes before export.
        if (skipExport) {
            viewModel.discardLastSessionAndCreateNew()
            exportResultHandler.doAction(this@VideoCreationActivity)
        } else {
            when (viewModel.coverProvider) {
                CoverProvider.EXTENDED -> showExtendedCoverImage()
                CoverProvider.NONE -> prepareExport()
            }
        }
    }

    /**
     * The view model's launcher opens the music editor inside the same container.
     */
    override fun onEditorHandleMusic(videoRanges: VideoRangeList) =
        viewModel.musicEditorLauncher.launchMusicEditor(
            containerId = R.id.videoCreationFragmentContainer,
            activity = WeakReference(this),
            videoRangeList = videoRanges
        )

    override fun onEditorOpenInteractions() {
        EditorInteractionsDialog.newInstance()
            .show(supportFragmentManager, "EditorInteractionsDialog")
    }

    override fun onCoverNext(coverUri: Uri) {
        // When no export task params exist, the cover is not stored and export still goes ahead.
        viewModel.exportParamsHolder.getExportTaskParams()?.setCoverUri(coverUri)
        prepareExport()
    }

    override fun onCoverCancel() = onBackPressed()

    override fun onCameraOpenEditor(videos: List<VideoDetails>, trackData: TrackData?) {
        // Recorded clips are converted to ranges, saved as the session and added to music effects
        // before the editor event is posted.
        val videoRanges = videos.map(VideoDetails::toVideoRecordRange)
        viewModel.saveEditorSession(videoRanges)
        viewModel.addCameraTrackToMusicEffects(videos, trackData)
        handleRecordedVideo(EditorArgs(range = VideoRangeList(videoRanges)))
    }

    override fun onCameraOpenTextOnMask() = showTextOnMask()

    override fun onCameraOpenTrimmer(videos: List<VideoDetails>, trackData: TrackData?) {
        // Items that are already VideoRecordRange keep their ranges; others are converted.
        val videoRanges = videos.map {
            if (it is VideoRecordRange) it else it.toVideoRecordRange()
        }
        showTrimmer(VideoRangeList(videoRanges), trackData)
    }

    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON on the window at the camera fragment's request.
     */
    override fun cameraKeepScreenOn(keep: Boolean) {
        if (keep) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onTrimmerReady() {
        // Hides the wait dialog left visible after a successful gallery import.
        if (videoCreationWaitDialog.isVisible) {
            videoCreationWaitDialog.isVisible = false
        }
    }

    override fun onCameraOverlayReady() {
        showFragmentContainer()
    }

    override fun onCameraOpening(opening: Boolean) {
        showProgressBar(opening)
    }

    override fun onTrimmerBack() {
        onBackPressed()
    }

    override fun onTrimmerOpenEditor(videoRanges: List<VideoRecordRange>, trackData: TrackData?) {
        // The trimmed ranges and track are added to music effects before the editor opens through
        // the shared event path.
        viewModel.addTrimmedCameraTrackToMusicEffects(videoRanges, trackData)
        handleRecordedVideo(EditorArgs(range = VideoRangeList(videoRanges)))
    }

    override fun onEditorOpenPixelate(videoRanges: VideoRangeList, effect: ObjectEffect.PixelateEffect?) {
        val fragment = PixelateEffectEditorFragment.newInstance(videoRanges, effect?.uuid)
        // Replaces the current fragment with the pixelate editor and pushes it on the back stack.
        // A null effect passes a null uuid.
        supportFragmentManager.replaceFragment(
            fragment,
            "PixelateEditorFragment",
            R.id.videoCreationFragmentContainer,
            backStack = true
        )
    }

    override fun onEditorOpenTrimmer(videoRanges: VideoRangeList, trackData: TrackData?) {
        showTrimmer(videoRanges, trackData)
    }

    override fun onEditorOpenInteractionOnVideo(effect: ObjectEffect.InteractionEffect) {
        showInteractionOnVideo(effect)
    }

    override fun onEditorAddInteractionOnVideo() {
        showInteractionOnVideo(effect = null)
    }

    private fun handleRecordedVideo(editorArgs: EditorArgs) {
        // Goes through LiveData instead of calling showEditor directly, so the editor opens only
        // while the activity is at least started.
        viewModel.openEditorEventData.value = Event(editorArgs)
    }

    override fun onTextEditorEffectChanged(effect: ObjectEffect.TextEffect) {
        // Forwards to the first fragment in the manager's list that implements the handler; if
        // none does, the event is dropped. The activity itself is not in that list.
        supportFragmentManager.fragments.mapNotNull { it as? OnTextEffectChangeHandler }
            .firstOrNull()?.onTextEditorEffectChanged(effect)
    }

    override fun onTextEditorEffectAdded(
        bitmap: Bitmap,
        appearanceParams: TextOnVideoAppearanceParams,
        defaultScale: Float
    ) {
        supportFragmentManager.fragments.mapNotNull { it as? OnTextEffectChangeHandler }
            .firstOrNull()?.onTextEditorEffectAdded(bitmap, appearanceParams, defaultScale)
    }

    override fun onTextEditorEffectRemoved(effect: ObjectEffect.TextEffect) {
        supportFragmentManager.fragments.mapNotNull { it as? OnTextEffectChangeHandler }
            .firstOrNull()?.onTextEditorEffectRemoved(effect)
    }

    /**
     * Resets the fragment below the text editor once text editing ends.
     */
    override fun onTextEditorDone() {
        (getPreviousFragment() as? SdkBaseFragment)?.resetState()
    }

    override fun onStickerEffectAdded(params: StickerEffectCreationParams) {
        // Forwarded the same way as text events: to the first fragment that implements
        // OnStickerEffectChangeHandler.
        supportFragmentManager.fragments.mapNotNull { it as? OnStickerEffectChangeHandler }
            .firstOrNull()?.onStickerEffectAdded(params)
    }

    private fun showSdkNotSupportedDialog() {
        // Both the button and cancel finish the activity, so it never stays open on an unsupported
        // device.
        supportFragmentManager.showInfoAlertDialog(
            description = getString(R.string.not_supported_dialog_description),
            primary = getString(R.string.not_supported_dialog_close),
            onPrimaryButtonClick = { finish() },
            onCancel = { finish() }
        )
    }

    private fun onVideoEditorOpened() {
        val event = FlowAnalyticsEvent.VideoEditorOpened(entryPoint)
        AppAnalytics.report(event)
    }

    private fun onRestoreSession(sessionStack: Stack<SdkBaseFragment>, forceRestore: Boolean, entryPoint: EntryPoint) {
        // With no saved fragments, the session is cleared with the intent's audio track and a new
        // camera opens.
        if (sessionStack.empty()) {
            viewModel.clearCurrentSession(audioTrack)
            openCamera()
            return
        }

        // Collects camera permissions for each CameraFragment and storage permissions for every
        // other fragment, removes duplicates with toSet and keeps only those not granted. For
        // example, [Camera, Trimmer] with storage granted leaves only the camera permissions.
        val neededPermissions = mutableListOf<String>().also { permissions ->
            sessionStack.forEach {
                val sessionFragmentPermissions = if (it is CameraFragment) {
                    getPermissionsForCamera().toList()
                } else {
                    getPermissionsForStorage().toList()
                }
                permissions.addAll(sessionFragmentPermissions)
            }
        }.toSet().filter { ContextCompat.checkSelfPermission(this, it) != PERMISSION_GRANTED }

        // CAMERA opens a fresh camera and pushes the saved fragments on top. EDITOR and TRIMMER
        // clear everything and rebuild from one range per saved fragment, in stack order. DRAFTS
        // and GALLERY do nothing.
        restoreSessionAction = {
            with(viewModel) {
                when (entryPoint) {
                    EntryPoint.CAMERA -> {
                        shouldClearCurrentSession = false
                        openCamera()
                        supportFragmentManager.addFragmentOnTop(sessionStack)
                    }
                    EntryPoint.EDITOR,
                    EntryPoint.TRIMMER -> {
                        // Unlike the camera path, this path marks the current session to be
                        // cleared.
                        shouldClearCurrentSession = true
                        supportFragmentManager.removeAllFragmentsImmediate()

                        VideoRangeList(sessionStack.map { it.getVideoRecordRange() }).also {
                            saveEditorSession(it.data)
                            if (entryPoint == EntryPoint.EDITOR) {
                                showEditor(EditorArgs(range = it))
                            } else {
                                showTrimmer(videoRangeList = it, trackData = null)
                            }
                        }
                    }
                    EntryPoint.DRAFTS,
                    EntryPoint.GALLERY -> {
                    }
                }
            }
        }

        // When permissions are missing, confirming first asks for them, and the launcher result
        // then runs restoreSessionAction or discards.
        val action = if (neededPermissions.isEmpty()) {
            restoreSessionAction
        } else {
            { requestPermissionsToRestoreSession.launch(neededPermissions.toTypedArray()) }
        }

        // forceRestore skips the dialog and runs restoreSessionAction immediately.
        if (forceRestore) {
            restoreSessionAction()
        } else {
            // The dialog cannot be dismissed by an outside touch; the negative button and back
            // both discard the saved session.
            showConfirmationDialogInternal(
                alertType = DraftAlertType.RESTORE,
                canceledOnTouchOutside = false,
                positiveBlock = action,
                negativeBlock = { discardRestoreAction() },
                doOnBack = { discardRestoreAction() }
            )
        }
    }

    private fun showConfirmationDialogInternal(
        alertType: AlertType,
        canceledOnTouchOutside: Boolean,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit,
        doOnBack: () -> Unit,
    ) {
        // Passes the activity weakly together with the fragment manager to the view model's dialog
        // provider.
        viewModel.confirmationDialogProvider.show(
            weakActivity = WeakReference(this),
            fragmentManager = supportFragmentManager,
            alertType = alertType,
            canceledOnTouchOutside = canceledOnTouchOutside,
            doPositive = positiveBlock,
            doNegative = negativeBlock,
            doOnBack = doOnBack
        )
    }

    /**
     * Public so other code can discard the saved session. A new session starts with a camera.
     */
    fun discardRestoreAction() {
        viewModel.discardLastSessionAndCreateNew()
        openCamera()
    }

    private fun FragmentManager.addFragmentOnTop(fragments: Stack<SdkBaseFragment>) {
        val transaction = beginTransaction()
        fragments.apply {
            // reverse() reorders the caller's Stack in place. Pushed [A, B, C] becomes [C, B, A];
            // fragments already added are removed, then C, B, A are added in that order, so A ends
            // on top.
            reverse()
            forEach { fragment ->
                fragment.takeIf(Fragment::isAdded)?.let {
                    transaction.remove(it)
                }
            }
        }.forEach {
            transaction.add(R.id.videoCreationFragmentContainer, it, EditorFragment.TAG)
        }
        // All additions share one back-stack entry. peek() after the reversal returns A, the
        // originally bottom fragment, which becomes the primary navigation fragment.
        transaction.addToBackStack(null)
            .setPrimaryNavigationFragment(fragments.peek())
            .commit()
    }

    /**
     * TAG and EXTRA_ADDITIONAL_EXPORT_DATA are public; the other keys are read only by the lazy
     * fields above.
     */
    companion object {
        const val TAG = "VideoCreationActivity"
        const val EXTRA_ADDITIONAL_EXPORT_DATA = "EXTRA_ADDITIONAL_EXPORT_DATA"
        private const val EXTRA_ENTRY_POINT = "EXTRA_ENTRY_POINT"
        private const val EXTRA_PREDEFINED_VIDEOS = "EXTRA_PREDEFINED_VIDEOS"
        private const val EXTRA_PREDEFINED_DRAFT = "EXTRA_PREDEFINED_DRAFT"

        /**
         * Despite the name, it only returns an Intent that the caller must start itself, and the
         * same holds for every start* factory here.
         */
        @JvmStatic
        fun startFromCamera(
            context: Context,
            pipConfig: PipConfig? = null,
            additionalExportData: Parcelable? = null,
            audioTrack: TrackData? = null,
        ) = buildIntentInternal(context, additionalExportData, audioTrack, emptyArray(), pipConfig, EntryPoint.CAMERA)

        /**
         * Drafts carry no export data, audio, videos or PIP config; only the optional draft is
         * passed.
         */
        @JvmStatic
        fun startFromDrafts(context: Context, predefinedDraft: Draft? = null) =
            buildIntentInternal(context, null, null, emptyArray(), null, EntryPoint.DRAFTS, predefinedDraft)

        /**
         * EDITOR and TRIMMER need predefined videos. An empty array makes the activity open no
         * editor or trimmer.
         */
        @JvmStatic
        fun startFromEditor(
            context: Context,
            predefinedVideos: Array<Uri>,
            additionalExportData: Parcelable? = null,
            audioTrack: TrackData? = null,
        ) = buildIntentInternal(context, additionalExportData, audioTrack, predefinedVideos, null, EntryPoint.EDITOR)

        @JvmStatic
        fun startFromTrimmer(
            context: Context,
            predefinedVideos: Array<Uri>,
            additionalExportData: Parcelable? = null,
            audioTrack: TrackData? = null,
        ) = buildIntentInternal(context, additionalExportData, audioTrack, predefinedVideos, null, EntryPoint.TRIMMER)
        /**
         * Every extra is written even when null, under keys that must match the lazy readers. The
         * entry point is read back with getSerializableExtra.
         */
        private fun buildIntentInternal(
            context: Context,
            additionalExportData: Parcelable?,
            audioTrack: TrackData?,
            predefinedVideos: Array<Uri>,
            pipConfig: PipConfig?,
            entryPoint: EntryPoint,
            predefinedDraft: Draft? = null,
        ) = Intent(context, VideoCreationActivity::class.java).apply {
            putExtra(EXTRA_ADDITIONAL_EXPORT_DATA, additionalExportData)
            putExtra("EXTRA_AUDIO_TRACK_DATA", audioTrack)
            putExtra(EXTRA_PREDEFINED_VIDEOS, predefinedVideos)
            putExtra("EXTRA_PICTURE_IN_PICTURE_CONFIG", pipConfig)
            putExtra(EXTRA_ENTRY_POINT, entryPoint)
            putExtra(EXTRA_PREDEFINED_DRAFT, predefinedDraft)
        }
    }

    override fun handleCurrentDraftChanged(selectedDraft: Draft) {
        // The progress bar is shown and the whole back stack cleared before the new draft is set.
        showProgressBar(true)
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        viewModel.setCurrentDraft(selectedDraft)
    }

    override fun handleGalleryResult(mode: OpenGalleryMode, uris: List<Uri>) {
        // Stored first, because handleVideoRangeList and handleVideoCreationFailed later read
        // galleryOpenMode.
        viewModel.galleryOpenMode = mode
        when (mode) {
            OpenGalleryMode.NORMAL -> {
                if (uris.isNotEmpty()) {
                    createVideoFromGalleryResources(uris)
                } else {
                    // An empty NORMAL result is treated like back.
                    onBackPressed()
                }
            }
            OpenGalleryMode.ADD_TO_TRIMMER -> {
                if (uris.isNotEmpty()) {
                    createVideoFromGalleryResources(uris)
                } else if (getCurrentFragment() !is VideoTrimmerFragment) {
                    getCurrentFragment()?.tag?.let {
                        supportFragmentManager.popFragmentByTag(it)
                    }
                }
            }
            OpenGalleryMode.FEATURE_BACKGROUND -> {
                // The top fragment is popped unless it is the camera, and then the first uri
                // becomes the camera's background.
                if (getCurrentFragment() !is CameraFragment) {
                    getCurrentFragment()?.tag?.let {
                        supportFragmentManager.popFragmentByTag(it)
                    }
                }
                if (uris.isNotEmpty()) {
                    getCameraFragment()?.setResourceForBackground(uris.firstOrNull())
                }
            }
        }
    }

    private fun createVideoFromGalleryResources(resources: List<Uri>) {
        // The observer is attached before processing starts, so the first InProgress event is
        // received.
        observeVideoCreationProcess()
        viewModel.processSelectedResources(resources)
    }

    fun addDraftsToBackStackIfNeeded() {
        // Runs only without a predefined draft. A RequestUi result is handed to the provider; any
        // direct content is ignored here.
        if (predefinedDraft == null) {
            viewModel.draftsContentProvider.also {
                when (val result = it.requestContent(this, bundleOf())) {
                    is ContentFeatureProvider.Result.RequestUi -> {
                        it.handleResult(WeakReference(this), result.intent) {}
                    }
                    else -> {}
                }
            }
        }
    }
}
