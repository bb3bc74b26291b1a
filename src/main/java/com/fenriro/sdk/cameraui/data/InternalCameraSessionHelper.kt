/*
 * Implements CameraSessionHelper over the camera directory of the draft manager's storage
 * provider, keeping sessionSerializer in step when recordings are saved, deleted or cleared.
 * Sessions are never cached: each read of currentSession or lastSession rescans the directory, so
 * results follow whatever is on disk at that moment. hasEnoughSpace estimates how long recording
 * can continue from free bytes and a bitrate for the resolved camera size.
 */
package com.fenriro.sdk.cameraui.data

import android.content.Context
import android.net.Uri
import android.os.StatFs
import android.util.Log
import androidx.core.net.toFile
import com.fenriro.sdk.cameraui.ext.buildCameraVideoRecord
import com.fenriro.sdk.cameraui.ext.checkFileEmpty
import com.fenriro.sdk.core.MediaResolutionProvider
import com.fenriro.sdk.core.MediaSizeResolver
import com.fenriro.sdk.core.data.AudioTrackHolder
import com.fenriro.sdk.core.data.DraftManager
import com.fenriro.sdk.core.data.LastSessionProvider
import com.fenriro.sdk.core.data.Session
import com.fenriro.sdk.core.data.SessionSerializer
import com.fenriro.sdk.core.data.SessionType
import com.fenriro.sdk.core.domain.AspectRatioProvider
import com.fenriro.sdk.core.ext.isFileUrl
import com.fenriro.sdk.core.media.DurationExtractor
import com.fenriro.sdk.core.media.MediaFileNameHelper
import com.fenriro.sdk.core.media.RecordingParams
import com.fenriro.sdk.core.ui.ext.deleteDir
import com.fenriro.sdk.core.ui.ext.deleteIf
import java.io.File
import java.util.Stack
import java.util.concurrent.TimeUnit

internal class InternalCameraSessionHelper(
    private val draftManager: DraftManager,
    private val mediaFileNameHelper: MediaFileNameHelper,
    private val lastSessionProvider: LastSessionProvider,
    private val audioTrackHolder: AudioTrackHolder,
    private val mediaSizeResolver: MediaSizeResolver,
    private val mediaResolutionProvider: MediaResolutionProvider,
    private val sessionSerializer: SessionSerializer,
    private val context: Context,
    private val videoDurationExtractor: DurationExtractor,
    private val aspectRatioProvider: AspectRatioProvider
) : CameraSessionHelper {

    companion object {
        private const val TAG = "CameraSessionHelper"
        /**
         * Halves the raw space-based estimate, so only half of the free storage is counted as
         * usable for recording.
         */
        private const val AVAILABLE_DURATION_MULTIPLIER = 0.5f
    }

    /**
     * The serializer is cleared first; the returned Boolean comes only from deleteDir on the
     * camera directory.
     */
    override fun clearAllRecordings(): Boolean {
        Log.d(TAG, "Clear all recordings")
        sessionSerializer.clearRecordings()
        return deleteDir(draftManager.getStorageProvider().cameraDir)
    }

    override val cameraRecordingsStorage: File
        get() = draftManager.getStorageProvider().cameraDir

    /**
     * Camera session sits at the bottom, then trimmer, then editor when present, so pop() yields
     * the most downstream session first.
     */
    override val lastSession: Stack<Session>
        get() {
            return Stack<Session>().apply {
                push(lastCameraSession)
                lastSessionProvider.lastTrimmerSession?.let(this::push)
                lastSessionProvider.lastEditorSession?.let(this::push)
            }
        }

    override val currentSession: Session
        get() = lastCameraSession

    override fun saveRecording(uri: Uri, effects: List<String>) {
        sessionSerializer.saveRecording(uri, effects)
    }

    override fun deleteRecording(uri: Uri) {
        // Only file URIs are removed from disk, but the serializer entry is removed for any URI.
        if (uri.isFileUrl()) {
            uri.toFile().delete()
        }
        sessionSerializer.removeRecording(uri)
    }

    private val lastCameraSession: Session
        get() {
            // listFiles returns null for a missing or unreadable directory, which becomes an empty
            // array and a session with no records; the suffix check has no dot, so any path ending
            // in "mp4" matches.
            val videos = cameraRecordingsStorage.listFiles()
                ?.filter { it.path.endsWith("mp4") }
                ?.toTypedArray()
                ?: emptyArray()

            val cameraVideos = videos.deleteIf(checkFileEmpty)

            return cameraVideos
                .map { Uri.fromFile(it) }
                .toTypedArray()
                .let(mediaFileNameHelper::sortInHistoricalOrder)
                .mapNotNull {
                    // mapNotNull drops any file for which buildCameraVideoRecord returns null.
                    it.buildCameraVideoRecord(context, videoDurationExtractor)
                }
                .run { Session(SessionType.CAMERA, this, audioTrackHolder.audioTrack) }
        }

    override fun hasEnoughSpace(totalDurationMs: Long, speed: Float): Boolean {
        val statFs = StatFs(cameraRecordingsStorage.path)
        // Free bytes times 8 gives bits; the quotient below is treated as seconds.
        val availableSizeBits = 8f * statFs.availableBytes

        val camResolution =
            mediaResolutionProvider.provideOptimalCameraPreviewSize()
                .let { mediaSizeResolver.resolveSize(it, aspectRatioProvider.provide()) }

        // Example: 1,000,000,000 free bytes is 8e9 bits; with a bitrate of 8,000,000 that is 1000
        // s, halved to 500 s, giving 500,000 ms.
        val availableDurationInSec = (availableSizeBits
                / RecordingParams.getCommonBitRate(camResolution.width, camResolution.height, speed))
            .times(AVAILABLE_DURATION_MULTIPLIER)
            .toDouble()
            .let { Math.floor(it) }
            .toFloat()

        val availableDurationInMillis =
            TimeUnit.MILLISECONDS.convert(availableDurationInSec.toLong(), TimeUnit.SECONDS)

        return totalDurationMs <= availableDurationInMillis
    }
}
