// Stand-in for the video-editor SDK (not served by any registry): the cover screen's data: the
// frame of the exported video at the chosen position, scaled to the preview, saved as the cover
// picture when the user confirms it.
package com.fenriro.sdk.veui.ui.cover

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenriro.sdk.core.ui.Event
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.veui.data.EditorSessionHelper
import com.fenriro.sdk.veui.data.ExportParamsHolder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CoverImageViewModel(
    private val context: Context,
    private val editorSessionHelper: EditorSessionHelper,
    private val exportParamsHolder: ExportParamsHolder,
    private val previewSize: Size
) : ViewModel() {

    private val ranges: List<VideoRecordRange>
        get() = exportParamsHolder.getExportTaskParams()?.videoRanges?.data.orEmpty()

    val totalDurationMs: Long get() = ranges.sumOf { it.providePlaybackDurationMs() }

    private val _coverFrame = MutableLiveData<Bitmap?>()
    val coverFrame: LiveData<Bitmap?> = _coverFrame

    /** The saved cover's uri, or Uri.EMPTY when it could not be saved. */
    private val _coverSaved = MutableLiveData<Event<Uri>>()
    val coverSaved: LiveData<Event<Uri>> = _coverSaved

    private var frameJob: Job? = null

    /** Shows the frame at [positionMs] of the whole video. */
    fun selectPosition(positionMs: Long) {
        frameJob?.cancel()
        frameJob = viewModelScope.launch {
            _coverFrame.value = withContext(Dispatchers.IO) { frameAt(positionMs) }
        }
    }

    /** Saves the frame shown as the cover picture. */
    fun saveCover() {
        val frame = _coverFrame.value
        viewModelScope.launch {
            val uri = frame?.let { withContext(Dispatchers.IO) { editorSessionHelper.saveCoverPicture(it) } }
            _coverSaved.value = Event(uri ?: Uri.EMPTY)
        }
    }

    private fun frameAt(positionMs: Long): Bitmap? {
        var start = 0L
        val range = ranges.firstOrNull { range ->
            val end = start + range.providePlaybackDurationMs()
            (positionMs < end).also { if (!it) start = end }
        } ?: ranges.lastOrNull() ?: return null
        val sourcePositionMs = range.playFromMs + (positionMs - start).coerceIn(0, range.providePlaybackDurationMs())
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, range.sourceUri)
            val frame = retriever.getFrameAtTime(
                TimeUnit.MILLISECONDS.toMicros(sourcePositionMs),
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            ) ?: return null
            scaleToPreview(frame)
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        }
    }

    private fun scaleToPreview(frame: Bitmap): Bitmap {
        if (previewSize.width <= 0 || previewSize.height <= 0) return frame
        val scale = minOf(previewSize.width.toFloat() / frame.width, previewSize.height.toFloat() / frame.height)
        if (scale >= 1f) return frame
        return Bitmap.createScaledBitmap(frame, (frame.width * scale).toInt().coerceAtLeast(1), (frame.height * scale).toInt().coerceAtLeast(1), true)
    }
}
