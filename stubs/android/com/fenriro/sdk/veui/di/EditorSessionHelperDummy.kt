// Stand-in for the video-editor SDK (not served by any registry): the EditorSessionHelper of the
// editor. It keeps the session in EditorSessionStorage and the session's files (movies, camera
// records, slides, text and pixelate bitmaps, GIFs, covers) in folders of the app's files
// directory.
package com.fenriro.sdk.veui.di

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelUuid
import android.os.StatFs
import com.fenriro.sdk.core.data.Session
import com.fenriro.sdk.core.data.SessionParamsProvider
import com.fenriro.sdk.core.data.SessionType
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.effects.music.MusicEffect
import com.fenriro.sdk.veui.data.EditorSessionHelper
import com.fenriro.sdk.veui.data.aspect.AspectSettings
import com.fenriro.sdk.veui.data.transitions.TransitionData
import com.fenriro.sdk.veui.domain.EntryPoint
import com.fenriro.sdk.veui.domain.SerializableTimedEffectParams
import com.fenriro.sdk.veui.domain.effects.EditorMusicEffect
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.math.abs

class EditorSessionHelperDummy(private val context: Context) : EditorSessionHelper {

    private val storage = EditorSessionStorage(context)
    private val rootDir = File(context.filesDir, ROOT_DIR_NAME)

    override val lastEditorSession: Session?
        get() = storage.editorRanges.takeIf { it.isNotEmpty() }?.let { Session(SessionType.EDITOR, it, null) }

    override val lastTrimmerSession: Session?
        get() = storage.trimmerRanges.takeIf { it.isNotEmpty() }?.let { Session(SessionType.TRIMMER, it, null) }

    override fun setEntryPoint(entryPoint: EntryPoint) {
        storage.entryPoint = entryPoint
    }

    override fun getEntryPoint(): EntryPoint = storage.entryPoint

    /**
     * Estimates the size of [totalDurationMs] of video at [ESTIMATED_BITRATE] (played at [speed])
     * and compares it with the free space of the movies folder.
     */
    override fun hasEnoughSpace(totalDurationMs: Long, speed: Float): Boolean {
        val seconds = totalDurationMs / 1000.0 / speed.coerceAtLeast(MIN_SPEED)
        val neededBytes = (ESTIMATED_BITRATE / 8.0 * seconds).toLong()
        return StatFs(getMoviesStorage().path).availableBytes > neededBytes
    }

    override fun clearEditorSession() {
        storage.clearEditor()
    }

    override fun saveEditorSession(videoRanges: List<VideoRecordRange>) {
        storage.editorRanges = videoRanges
    }

    override fun saveTrimmerSession(videoRanges: List<VideoRecordRange>, transitions: List<TransitionData>) {
        storage.trimmerRanges = videoRanges
        storage.trimmerTransitions = transitions.map { it.effectProvider.provide().javaClass.simpleName }
    }

    override fun clearTrimmerSession() {
        storage.clearTrimmer()
    }

    /**
     * Saves the chosen transitions as effects of the editor session: each one spans the boundary
     * after its left range, as the trimmer previews it.
     */
    override fun serializeTransitionsAsEffects(videoRanges: List<VideoRecordRange>, transitions: List<TransitionData>) {
        val transitionEffects = transitions.filter { it.isAvailable }.mapNotNull { transition ->
            val leftIndex = videoRanges.indexOfFirst { it.mediaId == transition.leftRangeId }
            if (leftIndex < 0) return@mapNotNull null
            val boundaryMs = videoRanges.take(leftIndex + 1).sumOf { it.providePlaybackDurationMs() }
            SerializableTimedEffectParams(
                kind = SerializableTimedEffectParams.KIND_TRANSITION,
                resource = transition.effectProvider.provide().javaClass.simpleName,
                startPositionMs = boundaryMs - TRANSITION_HALF_MS,
                endPositionMs = boundaryMs + TRANSITION_HALF_MS
            )
        }
        storage.editorEffects = storage.editorEffects.filterNot {
            it is SerializableTimedEffectParams && it.kind == SerializableTimedEffectParams.KIND_TRANSITION
        } + transitionEffects
    }

    override fun buildEditorMusicEffect(
        trackData: TrackData,
        startOffsetMs: Long,
        startOffsetMsOnSource: Long,
        durationMs: Long,
        trackOffset: Long
    ): MusicEffect = EditorMusicEffect(
        uuid = ParcelUuid(UUID.randomUUID()),
        volume = 1f,
        normalSpeedEffectDurationMs = durationMs,
        effectDurationMs = durationMs,
        sourceUri = trackData.localUri,
        playUri = trackData.localUri,
        startOnTimelineMs = startOffsetMs + trackOffset,
        startOnSourceMs = startOffsetMsOnSource,
        equalizerEffect = null,
        sourceTitle = trackData.title.orEmpty(),
        sourceDurationMs = readDurationMs(trackData.localUri) ?: (startOffsetMsOnSource + durationMs)
    )

    override fun getTextBitmap(uri: Uri): Bitmap = decode(uri)

    override fun getPixelateMaskBitmap(uri: Uri): Bitmap = decode(uri)

    @Throws(FileNotFoundException::class, FileSystemException::class)
    override fun saveVideo(videoRange: VideoRecordRange): VideoRecordRange {
        val source = File(videoRange.sourceUri.path ?: throw FileNotFoundException(videoRange.sourceUri.toString()))
        if (!source.exists()) throw FileNotFoundException(source.path)
        val moviesDir = getMoviesStorage()
        if (source.parentFile == moviesDir) return videoRange
        val target = File(moviesDir, "${generateHashcodeFileName(videoRange)}.${source.extension.ifEmpty { "mp4" }}")
        source.copyTo(target, overwrite = true)
        return videoRange.copy(sourceUri = Uri.fromFile(target))
    }

    override fun saveExternalFile(uri: Uri, targetDir: File, contentResolver: ContentResolver): Uri {
        targetDir.mkdirs()
        val target = File(targetDir, uri.lastPathSegment?.substringAfterLast('/') ?: generateTimestampFileName())
        val input = contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        input.use { source -> FileOutputStream(target).use { source.copyTo(it) } }
        return Uri.fromFile(target)
    }

    override fun saveTextBitmap(uuid: ParcelUuid, bitmap: Bitmap, overwrite: Boolean): Uri =
        savePng(File(dir(TEXT_DIR), "$uuid.png"), bitmap, overwrite)

    override fun savePixelateMaskBitmap(uuid: ParcelUuid, bitmap: Bitmap, overwrite: Boolean): Uri =
        savePng(File(dir(PIXELATE_DIR), "$uuid.png"), bitmap, overwrite)

    override fun saveGif(id: String, buffer: ByteBuffer): Uri {
        val target = File(dir(GIF_DIR), "$id.gif")
        val bytes = ByteArray(buffer.remaining())
        buffer.duplicate().get(bytes)
        target.writeBytes(bytes)
        return Uri.fromFile(target)
    }

    override fun saveCoverPicture(bitmap: Bitmap): Uri? = try {
        val target = File(dir(COVER_DIR), "cover_${generateTimestampFileName()}.jpg")
        FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, COVER_QUALITY, it) }
        Uri.fromFile(target)
    } catch (e: IOException) {
        null
    }

    override fun generateHashcodeFileName(hashCodeProducer: Any): String =
        "${abs(hashCodeProducer.hashCode())}_${System.currentTimeMillis()}"

    override fun generateTimestampFileName(): String =
        SimpleDateFormat(TIMESTAMP_PATTERN, Locale.US).format(Date())

    override fun getMoviesStorage(): File = dir(MOVIES_DIR)

    override fun getCameraStorage(): File = dir(CAMERA_DIR)

    override fun getSlideshowStorage(): File = dir(SLIDESHOW_DIR)

    override fun clearFiles(verify: (File) -> Boolean) {
        listOf(getMoviesStorage(), getCameraStorage(), getSlideshowStorage()).forEach { folder ->
            folder.listFiles()?.filter(verify)?.forEach { it.deleteRecursively() }
        }
    }

    override fun clearAll(): Boolean = clearMovies() and clearCameraRecords() and clearSlideshow()

    override fun clearMovies(): Boolean = clearDir(getMoviesStorage())

    override fun clearCameraRecords(): Boolean = clearDir(getCameraStorage())

    override fun clearSlideshow(): Boolean = clearDir(getSlideshowStorage())

    override fun setAspectSettings(aspect: AspectSettings?) {
        storage.aspect = aspect?.let { settings ->
            Aspects.values().firstOrNull { it.createSettings()::class == settings::class }
        }
    }

    override fun getAspectSettings(): AspectSettings = (storage.aspect ?: Aspects.ORIGINAL).createSettings()

    private fun dir(name: String) = File(rootDir, name).also { it.mkdirs() }

    private fun clearDir(folder: File): Boolean =
        folder.listFiles()?.map { it.deleteRecursively() }?.all { it } ?: true

    private fun decode(uri: Uri): Bitmap =
        BitmapFactory.decodeFile(uri.path) ?: throw FileNotFoundException(uri.toString())

    private fun savePng(target: File, bitmap: Bitmap, overwrite: Boolean): Uri {
        if (overwrite || !target.exists()) {
            FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.PNG, PNG_QUALITY, it) }
        }
        return Uri.fromFile(target)
    }

    private fun readDurationMs(uri: Uri): Long? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        }
    }

    private companion object {
        const val ROOT_DIR_NAME = "fenriro_editor"
        const val MOVIES_DIR = "movies"
        const val CAMERA_DIR = "camera"
        const val SLIDESHOW_DIR = "slideshow"
        const val TEXT_DIR = "text"
        const val PIXELATE_DIR = "pixelate"
        const val GIF_DIR = "gif"
        const val COVER_DIR = "cover"
        const val TIMESTAMP_PATTERN = "yyyyMMdd_HHmmss_SSS"
        const val ESTIMATED_BITRATE = 12_000_000.0
        const val MIN_SPEED = 0.1f
        const val COVER_QUALITY = 90
        const val PNG_QUALITY = 100
        const val TRANSITION_HALF_MS = 250L
    }
}

/** The session params of the editor: a view of the same saved session as EditorSessionHelper. */
fun createDummySessionParamsProvider(context: Context): SessionParamsProvider = EditorSessionHelperDummy(context)
