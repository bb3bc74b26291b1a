/*
 * Turns selected media URIs into video record ranges, manages which draft is current and what is
 * stored for its session, and forwards export start and stop to an export manager. Processing a
 * selection runs on an IO coroutine that posts InProgress and then Success or Failure events
 * through videoCreationProcess. cancelVideoCreationProcess stops that job and posts a user failure
 * itself. Switching drafts resets effects and players, copies the selected draft, makes the copy
 * current and then reloads its session. Content observers are registered at construction and
 * unregistered, along with releasing the camera SDK, in onCleared.
 */
package com.fenriro.sdk.ve.flow

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenriro.android.sdk.camera.CameraSdkManager
import com.fenriro.sdk.cameraui.data.CameraConfig
import com.fenriro.sdk.cameraui.ext.release
import com.fenriro.sdk.core.CoroutineDispatcherProvider
import com.fenriro.sdk.core.MediaResolutionProvider
import com.fenriro.sdk.core.MediaSizeResolver
import com.fenriro.sdk.core.SDKCompatibilityDetector
import com.fenriro.sdk.core.SupportedMediaResourceType
import com.fenriro.sdk.core.SupportedMediaResourceType.PICTURE
import com.fenriro.sdk.core.SupportedMediaResourceType.VIDEO
import com.fenriro.sdk.core.data.AudioTrackHolder
import com.fenriro.sdk.core.data.Draft
import com.fenriro.sdk.core.data.DraftManager
import com.fenriro.sdk.core.data.MediaDataGalleryValidator
import com.fenriro.sdk.core.data.MediaValidationResultType.VALID_FILE
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.core.domain.ImageToVideoMaker
import com.fenriro.sdk.core.domain.OpenGalleryMode
import com.fenriro.sdk.core.ext.getMimeTypeByContentResolver
import com.fenriro.sdk.core.ext.getMimeTypeByMetadataRetriever
import com.fenriro.sdk.core.media.VideoDetails
import com.fenriro.sdk.core.ui.ContentFeatureProvider
import com.fenriro.sdk.core.ui.Event
import com.fenriro.sdk.core.ui.alert.ConfirmationDialogProvider
import com.fenriro.sdk.core.ui.ext.deleteDir
import com.fenriro.sdk.core.ui.ext.deleteIf
import com.fenriro.sdk.export.data.DefaultPublishManager
import com.fenriro.sdk.export.data.ExportFlowManager
import com.fenriro.sdk.export.data.ExportResult
import com.fenriro.sdk.export.data.PublishManager
import com.fenriro.sdk.playback.VideoPlayerProvider
import com.fenriro.sdk.token.storage.license.EditorLicenseManager
import com.fenriro.sdk.ve.domain.VideoRangeList
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.domain.toVideoRecordRange
import com.fenriro.sdk.ve.ext.VideoEditorUtils
import com.fenriro.sdk.ve.flow.mediacontent.MediaContentObserver
import com.fenriro.sdk.ve.flow.session.SessionManager
import com.fenriro.sdk.veui.data.EditorConfig
import com.fenriro.sdk.veui.data.EditorSessionHelper
import com.fenriro.sdk.veui.data.ExportParamsHolder
import com.fenriro.sdk.veui.data.MusicEditorLauncher
import com.fenriro.sdk.veui.data.NoSpaceLeftException
import com.fenriro.sdk.veui.domain.CoverProvider
import com.fenriro.sdk.veui.domain.EditorArgs
import com.fenriro.sdk.veui.domain.EffectsRepository
import com.fenriro.sdk.veui.domain.EntryPoint
import com.fenriro.sdk.veui.domain.ThumbCollectorsCache
import com.fenriro.sdk.veui.ui.EditorBaseViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * The held Context is used for MIME lookups and record range creation, and the StaticFieldLeak
 * lint warning on it is suppressed.
 */
@SuppressLint("StaticFieldLeak")
class VideoCreationViewModel(
    private val context: Context,
    private val sdkManager: CameraSdkManager,
    private val mediaContentObserver: MediaContentObserver,
    val editorConfig: EditorConfig,
    val cameraConfig: CameraConfig,
    val coverProvider: CoverProvider,
    val exportParamsHolder: ExportParamsHolder,
    val musicEditorLauncher: MusicEditorLauncher,
    private val exportFlowManager: ExportFlowManager,
    private val effectsRepository: EffectsRepository,
    private val sessionHelper: EditorSessionHelper,
    private val sdkCompatibilityDetector: SDKCompatibilityDetector,
    private val mediaSizeResolver: MediaSizeResolver,
    private val mediaResolutionProvider: MediaResolutionProvider,
    private val cameraAudioTrackHolder: AudioTrackHolder,
    private val videoValidator: MediaDataGalleryValidator,
    private val imageValidator: MediaDataGalleryValidator,
    publishManager: PublishManager,
    val confirmationDialogProvider: ConfirmationDialogProvider,
    private val draftManager: DraftManager,
    val draftsContentProvider: ContentFeatureProvider<Draft, FragmentActivity>,
    val sessionManager: SessionManager,
    private val imageToVideoMaker: ImageToVideoMaker,
    private val thumbCollectorsCache: ThumbCollectorsCache,
    private val videoPlayerProvider: VideoPlayerProvider
) : EditorBaseViewModel() {

    companion object {
        private const val DEFAULT_VIDEO_RECORD_SPEED = 1.0f
        private const val TAG = "VideoCreationViewModel"
    }

    /**
     * The running selection-processing job, kept so that a newer selection or
     * cancelVideoCreationProcess can cancel it. It is null until processSelectedResources is first
     * called.
     */
    private var videoCreationJob: Job? = null

    val exportResultData: LiveData<ExportResult>
    val provideExportInBackground: Boolean
    /**
     * This is true whenever the injected publish manager is anything other than a
     * DefaultPublishManager.
     */
    val shouldPublishVideo: Boolean

    val openEditorEventData = MutableLiveData<Event<EditorArgs>>()

    /**
     * Background work updates this with postValue, while cancelVideoCreationProcess assigns value
     * directly, which LiveData only allows on the main thread.
     */
    private val _videoCreationProcess = MutableLiveData<Event<VideoCreationProcess>>()
    val videoCreationProcess: LiveData<Event<VideoCreationProcess>>
        get() = _videoCreationProcess

    var galleryOpenMode = OpenGalleryMode.NORMAL

    var shouldClearCurrentSession = false

    init {
        // This registration happens once per view model and is paired with the unregister call in
        // onCleared.
        mediaContentObserver.registerContentObservers()

        // Each value from exportFlowManager.resultData is copied into the mediator, so observers
        // get export results without holding the manager.
        exportResultData = MediatorLiveData<ExportResult>().apply {
            addSource(exportFlowManager.resultData) { liveData ->
                value = liveData
            }
        }

        provideExportInBackground = exportFlowManager.provideExportInBackground
        shouldPublishVideo = publishManager !is DefaultPublishManager
    }

    override fun onCleared() {
        super.onCleared()
        sdkManager.release()
        mediaContentObserver.unregisterContentObservers()
    }

    fun supportsEditor(): Boolean = sdkCompatibilityDetector.supportsEditor()

    val supportsPip: Boolean
        get() = EditorLicenseManager.getLicense().supportsPip

    /**
     * The current draft is removed from the full list before the check. For example, drafts [A, B]
     * with current A leave [B], giving true. If only the current draft exists, the result is
     * false.
     */
    val hasDrafts: Boolean
        get() = (draftManager.getAllDrafts().value - draftManager.getCurrent().value).isNotEmpty()

    fun getRecentMusicTrack() = cameraAudioTrackHolder.getAudioTrack()

    /**
     * Throws IllegalStateException when no export params exist. Idle players are only released once
     * export actually starts, not when it is requested.
     */
    fun exportData(additionalExportData: Parcelable?) {
        // If no params exist, the whole safe-call chain yields null and the throw runs. Otherwise
        // the params get the extra data, the thumbnail cache is cleared, a doOnStart hook is
        // attached and the same object is passed to startExport.
        exportParamsHolder.getExportTaskParams()
            ?.also {
                it.additionalExportData = additionalExportData
            }
            ?.apply {
                thumbCollectorsCache.clearCache()
                doOnStart = {
                    videoPlayerProvider.clear(wait = false)
                }
            }?.also(exportFlowManager::startExport)
            ?: throw IllegalStateException("Export params is null")
    }

    fun cancelExport() {
        exportFlowManager.stopExport()
    }

    fun saveEditorSession(videoRanges: List<VideoRecordRange>) {
        sessionHelper.saveEditorSession(videoRanges)
    }

    /**
     * URIs for which no range can be created are dropped. After mapping, the session is cleared
     * with a null track, which deletes every audio file. A fresh draft is then made current and
     * the entry point is saved. The mapped list is returned.
     */
    fun preparePredefinedRecords(videos: Array<Uri>, entryPoint: EntryPoint) =
        videos.mapNotNull {
            VideoEditorUtils.createVideoRecordRange(it, context)
        }.also {
            clearCurrentSession(null)
            draftManager.setCurrentDraft(draftManager.addNewDraft())
            sessionManager.saveEntryPoint(entryPoint)
        }

    fun addCameraTrackToMusicEffects(videos: List<VideoDetails>, trackData: TrackData?) {
        sessionManager.addCameraTrackToMusicEffects(videos, trackData)
    }

    fun addTrimmedCameraTrackToMusicEffects(
        recordRanges: List<VideoRecordRange>,
        audioTrackData: TrackData?
    ) {
        sessionManager.addTrimmedCameraTrackToMusicEffects(recordRanges, audioTrackData)
    }

    fun clearMovies() {
        sessionHelper.clearMovies()
    }

    fun processSelectedResources(uris: List<Uri>) {
        // Cancelling the previous job means only the latest selection reaches the point of posting
        // a result.
        videoCreationJob?.cancel()
        // Any exception thrown inside, including NoSpaceLeftException, becomes a non-user Failure.
        // Cancellation is not delivered to this handler, which is why cancelVideoCreationProcess
        // posts its own failure.
        videoCreationJob = viewModelScope.launch(
            CoroutineDispatcherProvider.IO + CoroutineExceptionHandler { _, throwable ->
                _videoCreationProcess.postValue(
                    Event(VideoCreationProcess.Failure(throwable, byUser = false))
                )
            }
        ) {
            _videoCreationProcess.postValue(Event(VideoCreationProcess.InProgress))

            // With coroutineScope, a failure in any async child cancels its siblings and rethrows
            // to the launch handler.
            val videoRecords = coroutineScope {

                // A single photo becomes a video of slideShowSourceVideoDurationMs,
                // so available storage is checked for the whole selection
                val totalMediaDurationMS = uris.sumOf { uri ->
                    val mimeType = uri.getMimeTypeByMetadataRetriever(context)
                        ?: ""
                    // Only pictures add to the total, and videos count as zero. For example, two
                    // pictures and one video with a slideshow duration of 3000 ms give 6000 ms.
                    // This pass uses the metadata retriever for MIME types, while the per-item
                    // pass below uses the content resolver.
                    when (SupportedMediaResourceType.findTypeByMimeType(mimeType)) {
                        PICTURE -> editorConfig.slideShowSourceVideoDurationMs
                        else -> 0L
                    }
                }
                if (!sessionHelper.hasEnoughSpace(totalMediaDurationMS)) {
                    throw NoSpaceLeftException()
                }

                // Each URI is handled in its own async. awaitAll keeps input order, and null
                // results are filtered out afterwards. A URI yields null when it has no MIME type,
                // has an unsupported type, fails validation or cannot be converted.
                uris.map { uri ->
                    async(CoroutineDispatcherProvider.IO) {
                        val mimeType = uri.getMimeTypeByContentResolver(context) ?: return@async null
                        when (SupportedMediaResourceType.findTypeByMimeType(mimeType)) {
                            PICTURE -> {
                                when (imageValidator.getValidationResult(uri)) {
                                    VALID_FILE -> {
                                        // Pictures are converted into a video by imageToVideoMaker
                                        // before being turned into a range. A null result from
                                        // createFromUri drops the item.
                                        imageToVideoMaker.createFromUri(uri)?.toVideoRecordRange()
                                    }

                                    else -> null
                                }
                            }

                            VIDEO -> {
                                when (videoValidator.getValidationResult(uri)) {
                                    VALID_FILE -> {
                                        VideoEditorUtils.createVideoRecordRange(uri, context)
                                    }

                                    else -> {
                                        null
                                    }
                                }
                            }

                            else -> null
                        }
                    }
                }.awaitAll()
            }
                .filterNotNull()

            // An empty list, for example when every pick failed validation, gives a Failure with
            // no cause.
            val vcp = if (videoRecords.isEmpty()) {
                VideoCreationProcess.Failure(byUser = false)
            } else {
                VideoCreationProcess.Success(VideoRangeList(videoRecords))
            }
            _videoCreationProcess.postValue(Event(vcp))
        }
    }

    /**
     * Cancels both the coroutine and any image-to-video conversion in progress, then posts a user
     * failure synchronously without waiting for the job to finish.
     */
    fun cancelVideoCreationProcess() {
        videoCreationJob?.cancel()
        imageToVideoMaker.cancelCreateVideo()
        _videoCreationProcess.value = Event(VideoCreationProcess.Failure(byUser = true))
    }

    fun refreshExportFlow() {
        exportFlowManager.setInactive()
    }

    fun setCurrentDraft(selectedDraft: Draft) {
        // Skip drafts whose directory no longer exists
        if (!selectedDraft.dir.exists()) {
            return
        }
        videoPlayerProvider.clear(wait = false)
        effectsRepository.reset()
        draftManager.resetPreviousDraft()

        val current = draftManager.getCurrent().value
        // A current draft that has a parent is a copy made by an earlier call. It is deleted
        // unless sameAs reports it matches the selection, so copies do not pile up.
        if (current.parent != null && !current.sameAs(selectedDraft)) {
            // remove previously copied session
            draftManager.delete(current)
        }
        // create session copy
        val draft = draftManager.copy(selectedDraft)
        draftManager.setCurrentDraft(draft)

        updateSessionEntryPoint()
        // forceRestore is true here, whereas restoreSession passes false.
        loadLastSession(true)
    }

    fun restoreSession() {
        loadLastSession(false)
    }

    fun clearCurrentSession(audioTrack: TrackData?) {
        with(draftManager.getStorageProvider()) {
            deleteDir(moviesDir)
            // A null or Local track deletes every audio file. For a Voices track, only the file
            // named by getDraftTrackName is kept.
            audioDir.listFiles()?.deleteIf {
                if (audioTrack == null || audioTrack is TrackData.Local) {
                    true
                } else {
                    it.name != (audioTrack as TrackData.Voices).getDraftTrackName()
                }
            }
            deleteDir(cameraDir)
            deleteDir(slideshowDir)
        }

        cameraAudioTrackHolder.setAudioTrack(null)
        // Clearing the parent detaches the current draft, so a later setCurrentDraft will not
        // delete it as a leftover copy.
        draftManager.getCurrent().value.takeIf { it.parent != null }
            ?.also { draftManager.update(it.copy(parent = null)) }
        thumbCollectorsCache.clearCache()
        videoPlayerProvider.clear(wait = false)
        // After clearing, the session is marked as a default-entry session again.
        sessionManager.saveEntryPoint(EntryPoint.DEFAULT)
    }

    fun isDraftsMode() = sessionManager.isDraftsMode()

    fun clearThumbCollectorsCache() {
        thumbCollectorsCache.clearCache()
    }

    private fun loadLastSession(forceRestore: Boolean) {
        sessionManager.loadLastSession(forceRestore)
    }

    fun discardLastSessionAndCreateNew() {
        // This repeats the in-memory resets of clearCurrentSession, but it deletes no session
        // files and leaves the draft's parent as it is. The work runs in viewModelScope and is
        // cancelled with the view model.
        viewModelScope.launch {
            effectsRepository.reset()

            draftManager.resetPreviousDraft()
            cameraAudioTrackHolder.setAudioTrack(null)
            thumbCollectorsCache.clearCache()
            videoPlayerProvider.clear(wait = false)
            sessionManager.saveEntryPoint(EntryPoint.DEFAULT)
        }
    }

    fun updateSessionEntryPoint() {
        viewModelScope.launch {
            sessionManager.updateSessionEntryPoint()
        }
    }

    fun setActiveAudioTrack(audioTrack: TrackData?) {
        viewModelScope.launch {
            sessionManager.setActiveAudioTrack(audioTrack)
        }
    }

    /**
     * Failure.byUser is true only when set by cancelVideoCreationProcess. Errors and selections
     * with no usable media use false.
     */
    sealed class VideoCreationProcess {
        object InProgress : VideoCreationProcess()
        data class Success(val videoRangeList: VideoRangeList) : VideoCreationProcess()
        data class Failure(val cause: Throwable? = null, val byUser: Boolean) :
            VideoCreationProcess()
    }
}
