// Stand-in for the video-editor SDK (not served by any registry): writes the played part of video
// ranges into new files without re-encoding: the video and audio samples from the sync frame at or
// before playFromMs up to playToMs are copied into an MP4 with MediaMuxer. The result range points
// at the new file and plays the same part of it. cancel() stops the copy; execute then throws
// InterruptedException.
package com.fenriro.sdk.ve.processing

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.util.Size
import com.fenriro.sdk.core.media.DurationExtractor
import com.fenriro.sdk.ve.VETaskException
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.media.VideoDecoderFactory
import java.io.File
import java.nio.ByteBuffer
import java.util.UUID
import android.os.ParcelUuid

class TrimmerTask(
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") videoDecoderFactory: VideoDecoderFactory,
    private val durationExtractor: DurationExtractor
) {

    /**
     * [ranges] are written one after another into [destFile]; only one range per file is
     * supported. [useFallbackDecoder] and [drawSize] matter for re-encoding, which this copy does
     * not do.
     */
    data class Params(
        val ranges: List<VideoRecordRange>,
        val destFile: File,
        val useFallbackDecoder: Boolean,
        val drawSize: Size
    )

    @Volatile
    private var canceled = false

    fun cancel() {
        canceled = true
    }

    @Throws(VETaskException::class, InterruptedException::class)
    fun execute(params: List<Params>): List<VideoRecordRange> = params.map { param ->
        val range = param.ranges.singleOrNull()
            ?: throw VETaskException("Exactly one range per trimmed file is supported, got ${param.ranges.size}")
        try {
            trim(range, param.destFile)
        } catch (e: InterruptedException) {
            param.destFile.delete()
            throw e
        } catch (e: Exception) {
            param.destFile.delete()
            throw VETaskException("Cannot trim ${range.sourceUri}", e)
        }
    }

    @SuppressLint("WrongConstant")
    private fun trim(range: VideoRecordRange, destFile: File): VideoRecordRange {
        val extractor = MediaExtractor()
        val muxer = MediaMuxer(destFile.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        var muxerStarted = false
        val copyStartUs: Long
        try {
            extractor.setDataSource(context, range.sourceUri, null)
            val tracks = (0 until extractor.trackCount).mapNotNull { index ->
                val format = extractor.getTrackFormat(index)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: return@mapNotNull null
                if (mime.startsWith("video/") || mime.startsWith("audio/")) index to format else null
            }
            val videoTrack = tracks.firstOrNull { it.second.getString(MediaFormat.KEY_MIME)!!.startsWith("video/") }
                ?: throw VETaskException("No video track in ${range.sourceUri}")
            val muxerTracks = tracks.associate { (index, format) -> index to muxer.addTrack(format) }
            muxer.setOrientationHint(videoTrack.second.rotation())

            // The copy starts at the sync frame before playFromMs, so the file starts decodable.
            extractor.selectTrack(videoTrack.first)
            extractor.seekTo(range.playFromMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            copyStartUs = extractor.sampleTime.coerceAtLeast(0L)
            val endUs = range.playToMs * 1000
            tracks.forEach { extractor.selectTrack(it.first) }
            extractor.seekTo(copyStartUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)

            muxer.start()
            muxerStarted = true
            val buffer = ByteBuffer.allocate(BUFFER_SIZE)
            val info = MediaCodec.BufferInfo()
            while (true) {
                if (canceled) throw InterruptedException("Trimming is cancelled")
                val size = extractor.readSampleData(buffer, 0)
                if (size < 0) break
                val timeUs = extractor.sampleTime
                val track = extractor.sampleTrackIndex
                if (timeUs > endUs) {
                    // Each track stops at the end; the others go on until they pass it too, and then
                    // readSampleData reports no more samples.
                    extractor.unselectTrack(track)
                    continue
                }
                if (timeUs >= copyStartUs) {
                    info.set(0, size, timeUs - copyStartUs, extractor.sampleFlags)
                    muxer.writeSampleData(muxerTracks.getValue(track), buffer, info)
                }
                extractor.advance()
            }
        } finally {
            extractor.release()
            if (muxerStarted) muxer.stop()
            muxer.release()
        }

        val fileUri = Uri.fromFile(destFile)
        val durationMs = durationExtractor.extractDurationMilliSec(context, fileUri)
        val playFromMs = (range.playFromMs - copyStartUs / 1000).coerceIn(0L, durationMs)
        return range.copy(
            mediaId = ParcelUuid(UUID.randomUUID()),
            durationMs = durationMs,
            sourceUri = fileUri,
            playFromMs = playFromMs,
            playToMs = (playFromMs + range.providePlaybackDurationMs()).coerceAtMost(durationMs)
        )
    }

    private fun MediaFormat.rotation(): Int =
        if (containsKey(KEY_ROTATION)) getInteger(KEY_ROTATION) else 0

    companion object {
        private const val BUFFER_SIZE = 4 * 1024 * 1024
        private const val KEY_ROTATION = "rotation-degrees"
    }
}
