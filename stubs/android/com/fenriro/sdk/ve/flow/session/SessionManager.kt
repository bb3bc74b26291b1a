// Stand-in for the video-editor SDK (not served by any registry): the state of the current video
// creation session across screens. It keeps the entry point in the editor session, tells whether the
// session edits a copy of a saved draft, holds the active audio track and the music effect made of the
// camera's track, and restores the last session: the screens of its stages (editor, trimmer, camera
// with recordings) are posted as fragments for the activity to put back.
package com.fenriro.sdk.ve.flow.session

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenriro.sdk.cameraui.data.CameraSessionHelper
import com.fenriro.sdk.cameraui.session.CameraSessionProvider
import com.fenriro.sdk.cameraui.session.CameraSessionType
import com.fenriro.sdk.cameraui.ui.CameraFragment
import com.fenriro.sdk.core.data.DraftManager
import com.fenriro.sdk.core.data.Session
import com.fenriro.sdk.core.data.SessionParamsProvider
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.core.media.VideoDetails
import com.fenriro.sdk.core.ui.Event
import com.fenriro.sdk.core.ui.SdkBaseFragment
import com.fenriro.sdk.ve.domain.VideoRangeList
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.domain.calculateDuration
import com.fenriro.sdk.ve.domain.toVideoRecordRange
import com.fenriro.sdk.ve.effects.music.MusicEffect
import com.fenriro.sdk.veui.data.EditorSessionHelper
import com.fenriro.sdk.veui.domain.EditorArgs
import com.fenriro.sdk.veui.domain.EntryPoint
import com.fenriro.sdk.veui.session.EditorSessionProvider
import com.fenriro.sdk.veui.session.VideoTrimmerSessionProvider
import com.fenriro.sdk.veui.ui.editor.EditorFragment
import com.fenriro.sdk.veui.ui.trimmer.VideoTrimmerFragment
import java.util.Stack

class SessionManager(
    private val cameraSessionHelper: CameraSessionHelper,
    private val sessionParamsProvider: SessionParamsProvider,
    private val editorSessionProvider: EditorSessionProvider,
    private val videoTrimmerSessionProvider: VideoTrimmerSessionProvider,
    private val cameraSessionProvider: CameraSessionProvider,
    private val editorSessionHelper: EditorSessionHelper,
    private val context: Context,
    private val draftManager: DraftManager
) {

    /**
     * [session] holds the fragments to put back, the one to show on top at the bottom of the stack.
     */
    data class RestoreSessionArgs(
        val session: Stack<SdkBaseFragment>,
        val forceRestore: Boolean,
        val entryPoint: EntryPoint
    )

    private val _lastSessionData = MutableLiveData<Event<RestoreSessionArgs>>()
    val lastSessionData: LiveData<Event<RestoreSessionArgs>>
        get() = _lastSessionData

    @Volatile
    var activeAudioTrack: TrackData? = null
        private set

    /** The music effects of the session: the camera's track laid under the recorded videos. */
    @Volatile
    var musicEffects: List<MusicEffect> = emptyList()
        private set

    fun saveEntryPoint(entryPoint: EntryPoint) {
        editorSessionHelper.setEntryPoint(entryPoint)
    }

    /**
     * Sets the entry point after the latest stage the current session reached.
     */
    fun updateSessionEntryPoint() {
        val entryPoint = when {
            editorSessionHelper.lastEditorSession != null -> EntryPoint.EDITOR
            editorSessionHelper.lastTrimmerSession != null -> EntryPoint.TRIMMER
            else -> EntryPoint.CAMERA
        }
        editorSessionHelper.setEntryPoint(entryPoint)
    }

    /**
     * True while the session edits a working copy of a saved draft.
     */
    fun isDraftsMode(): Boolean = draftManager.getCurrent().value.parent != null

    fun setActiveAudioTrack(audioTrack: TrackData?) {
        activeAudioTrack = audioTrack
    }

    fun addCameraTrackToMusicEffects(videos: List<VideoDetails>, trackData: TrackData?) {
        addTrackUnderVideos(trackData, videos.sumOf { it.playToMs - it.playFromMs })
    }

    fun addTrimmedCameraTrackToMusicEffects(recordRanges: List<VideoRecordRange>, audioTrackData: TrackData?) {
        addTrackUnderVideos(audioTrackData, recordRanges.calculateDuration())
    }

    /**
     * Replaces the session's music effect with the same uuid (after an edit in the music editor).
     */
    fun updateMusicEffect(effect: MusicEffect) {
        musicEffects = musicEffects.map { if (it.uuid == effect.uuid) effect else it }
    }

    /**
     * Posts the screens of the last session. An empty stack means there is nothing to restore. When
     * the session is entered at the editor or the trimmer, the activity rebuilds that screen from
     * the ranges, so the stack holds one screen for each range of the session, in order.
     */
    fun loadLastSession(forceRestore: Boolean) {
        val stages = cameraSessionHelper.lastSession
        val editorSession = editorSessionHelper.lastEditorSession
        val trimmerSession = editorSessionHelper.lastTrimmerSession
        val fragments = Stack<SdkBaseFragment>()
        val entryPoint = editorSessionHelper.getEntryPoint()
        val rangesSession = when (entryPoint) {
            EntryPoint.EDITOR -> editorSession
            EntryPoint.TRIMMER -> trimmerSession
            else -> null
        }
        if (rangesSession != null) {
            rangesSession.toRangeList().data.forEach { range ->
                val screen = if (entryPoint == EntryPoint.EDITOR) {
                    EditorFragment.newInstance(EditorArgs(range = VideoRangeList(listOf(range))))
                } else {
                    VideoTrimmerFragment.newInstance(VideoRangeList(listOf(range)), activeAudioTrack, true)
                }
                fragments.push(screen.apply { restoredVideoRecordRange = range })
            }
            _lastSessionData.postValue(Event(RestoreSessionArgs(fragments, forceRestore, entryPoint)))
            return
        }
        editorSession?.let {
            fragments.push(EditorFragment.newInstance(EditorArgs(range = it.toRangeList())))
        }
        trimmerSession?.let {
            fragments.push(VideoTrimmerFragment.newInstance(it.toRangeList(), activeAudioTrack, true))
        }
        val cameraSession = stages.firstOrNull()
        if (cameraSession != null && cameraSession != editorSession && cameraSession != trimmerSession &&
            cameraSession.videoRecords.isNotEmpty()
        ) {
            fragments.push(CameraFragment.newInstance(activeAudioTrack, null, CameraSessionType.RESTORED_SESSION))
        }
        _lastSessionData.postValue(
            Event(RestoreSessionArgs(fragments, forceRestore, entryPoint))
        )
    }

    private fun Session.toRangeList() = VideoRangeList(
        videoRecords.map { if (it is VideoRecordRange) it else it.toVideoRecordRange() }
    )

    private fun addTrackUnderVideos(trackData: TrackData?, durationMs: Long) {
        activeAudioTrack = trackData
        musicEffects = trackData?.let {
            listOf(
                editorSessionHelper.buildEditorMusicEffect(
                    trackData = it,
                    startOffsetMs = 0L,
                    startOffsetMsOnSource = 0L,
                    durationMs = durationMs,
                    trackOffset = 0L
                )
            )
        } ?: emptyList()
    }
}
