/*
 * Declares the editor's session and storage contract, which also covers last-session and
 * session-parameter lookup. Callers persist and clear editor and trimmer state, save media such as
 * videos, bitmaps, GIFs and covers, and get back file locations, mostly as Uri values. Other
 * members report or wipe the storage directories and hold aspect settings.
 */
package com.fenriro.sdk.veui.data

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelUuid
import com.fenriro.sdk.core.data.LastSessionProvider
import com.fenriro.sdk.core.data.SessionParamsProvider
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.effects.music.MusicEffect
import com.fenriro.sdk.veui.data.aspect.AspectSettings
import com.fenriro.sdk.veui.data.transitions.TransitionData
import com.fenriro.sdk.veui.domain.EntryPoint
import java.io.File
import java.io.FileNotFoundException
import java.nio.ByteBuffer
import kotlin.io.FileSystemException

interface EditorSessionHelper : LastSessionProvider, SessionParamsProvider {
    fun setEntryPoint(entryPoint: EntryPoint)
    fun getEntryPoint(): EntryPoint
    /**
     * Speed defaults to 1f, so callers checking plain-speed recordings pass only the total
     * duration.
     */
    fun hasEnoughSpace(totalDurationMs: Long, speed: Float = 1f): Boolean
    fun clearEditorSession()
    fun saveEditorSession(videoRanges: List<VideoRecordRange>)
    fun saveTrimmerSession(videoRanges: List<VideoRecordRange>, transitions: List<TransitionData>)
    fun clearTrimmerSession()
    fun serializeTransitionsAsEffects(videoRanges: List<VideoRecordRange>, transitions: List<TransitionData>)
    fun buildEditorMusicEffect(
        trackData: TrackData,
        startOffsetMs: Long,
        startOffsetMsOnSource: Long,
        durationMs: Long,
        trackOffset: Long
    ): MusicEffect

    fun getTextBitmap(uri: Uri): Bitmap
    fun getPixelateMaskBitmap(uri: Uri): Bitmap

    /**
     * The annotation makes both exceptions visible as checked exceptions to Java callers; the
     * returned range describes the saved copy.
     */
    @Throws(FileNotFoundException::class, FileSystemException::class)
    fun saveVideo(videoRange: VideoRecordRange): VideoRecordRange
    fun saveExternalFile(uri: Uri, targetDir: File, contentResolver: ContentResolver): Uri
    /**
     * The overwrite flag lets a caller choose whether an existing bitmap for the same uuid is
     * replaced.
     */
    fun saveTextBitmap(uuid: ParcelUuid, bitmap: Bitmap, overwrite: Boolean): Uri
    fun savePixelateMaskBitmap(uuid: ParcelUuid, bitmap: Bitmap, overwrite: Boolean): Uri
    fun saveGif(id: String, buffer: ByteBuffer): Uri
    /**
     * The result is nullable, unlike the other save methods, so callers must handle a missing
     * cover.
     */
    fun saveCoverPicture(bitmap: Bitmap): Uri?
    fun generateHashcodeFileName(hashCodeProducer: Any): String
    fun generateTimestampFileName(): String
    fun getMoviesStorage(): File
    fun getCameraStorage(): File
    fun getSlideshowStorage(): File
    /**
     * The predicate decides per file which ones are removed.
     */
    fun clearFiles(verify: (File) -> Boolean)
    fun clearAll(): Boolean
    fun clearMovies(): Boolean
    fun clearCameraRecords(): Boolean
    fun clearSlideshow(): Boolean
    fun setAspectSettings(aspect: AspectSettings?)
    fun getAspectSettings(): AspectSettings
}
