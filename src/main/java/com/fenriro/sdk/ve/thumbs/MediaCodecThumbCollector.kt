/*
 * Decodes video files with MediaCodec and turns frames at evenly spaced source times into
 * thumbnail bitmaps through DecodeParams. setParams must run before collect, which opens each
 * video, creates one decoder and walks its thumbs in windows around the first uncollected one.
 * Each window's thumbs are tagged with the sync sample before them and grouped into blocks that
 * share that sync sample. Each block is decoded from its key frame onward, and the frame closest
 * to each thumb time is kept. stop() sets a volatile flag that every loop checks, so collection
 * can be cut short from another thread.
 */
package com.fenriro.sdk.ve.thumbs

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM
import android.media.MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED
import android.media.MediaCodec.INFO_OUTPUT_FORMAT_CHANGED
import android.media.MediaCodec.INFO_TRY_AGAIN_LATER
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaExtractor.SEEK_TO_CLOSEST_SYNC
import android.media.MediaExtractor.SEEK_TO_PREVIOUS_SYNC
import android.media.MediaFormat
import android.util.Log
import android.util.Range
import android.util.Size
import com.fenriro.sdk.core.Rotation
import com.fenriro.sdk.core.ext.obtainReadFileDescriptor
import com.fenriro.sdk.ve.data.VideoDrawParams
import com.fenriro.sdk.ve.media.DecodeParams
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.roundToInt

internal class MediaCodecThumbCollector(
    private val context: Context,
    private val callback: ThumbCollectorWorkerCallback
) : ThumbCollectorWorker {
    /**
     * Stays null until setParams runs; collect treats null as nothing to do and still reports
     * success.
     */
    private var config: ThumbRequestParams.ThumbsConfig? = null
    private var videoParams: List<ThumbSingleVideoParams> = emptyList()

    /**
     * Written by stop() and read by the decode loops, which may run on another thread; volatile
     * makes the change visible to them without locking.
     */
    @Volatile
    private var isInterrupted: Boolean = false

    override fun setParams(
        config: ThumbRequestParams.ThumbsConfig,
        videoParams: List<ThumbSingleVideoParams>
    ) {
        this.config = config
        this.videoParams = videoParams
    }

    /**
     * Returns true unless an exception escapes, because runCatching turns any thrown error into
     * false. Exceptions inside collectThumbs are caught and logged there, so they do not count as
     * failure.
     */
    override fun collect(thumbIndices: List<IntRange>) : Boolean {
        return runCatching {
            val config = this.config ?: return@runCatching
            // Reset on every call, so a stop() made before collect starts has no effect.
            isInterrupted = false
            // Shared across videos, so Thumb.index numbers thumbs globally: with 3 thumbs per
            // video, the second video's thumbs get indices 3, 4 and 5.
            var count = 0
            for (i in videoParams.indices) {
                // Once interrupted, the remaining videos are skipped instead of breaking out of
                // the loop.
                if (isInterrupted) continue
                val videoParam = videoParams[i]
                val requestParams = videoParam.requestParams
                val videoMeta = videoParam.meta
                val videoUri = requestParams.uri
                val rotation = videoMeta.rotation
                context.obtainReadFileDescriptor(uri = videoUri)?.use { videoFd ->
                    val extractor = MediaExtractor()
                    try {
                    extractor.setDataSource(videoFd.fileDescriptor)
                    val trackIndex = selectVideoTrack(extractor)
                    extractor.selectTrack(trackIndex)
                    val mediaFormat = extractor.getTrackFormat(trackIndex)

                    // get # of frames per second or set default value by API spec. Required for calculation of frame interval between frames.
                    val frameRate = if (mediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE)
                    } else {
                        DEFAULT_FRAME_RATE
                    }
                    // With the default 30 fps this is 1_000_000 / 30 = 33333 µs, which
                    // collectThumbs uses to set its closeness tolerance.
                    val oneFrameMicroSec = TimeUnit.SECONDS.toMicros(1) / frameRate // approximate duration of 1 frame encoding in microsecond
                    val decoder = createAndConfigureDecoder(mediaFormat)
                    try {
                    val params = with(config) {
                        DecodeParams(
                            mediaFormat,
                            VideoDrawParams.DEFAULT,
                            Size(width, height)
                        )
                    }
                    mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
                    decoder.start()
                    // Thumbs are spaced evenly: a 10_000_000 µs clip with 10 thumbs gives step
                    // 1_000_000, so thumb 3 sits 3_000_000 µs after startOnSourceMicroSec.
                    val step = videoMeta.durationMicroSec / videoMeta.thumbsCount
                    val thumbs = Array(videoMeta.thumbsCount) { thumbIndex ->
                        val timeMicroSec = videoMeta.startOnSourceMicroSec + thumbIndex * step
                        Thumb(
                            index = count++,
                            time = timeMicroSec,
                            collected = false,
                            keyFrameTimeMicroSec = NO_KEYFRAME_TIME
                        )
                    }
                    // Each pass takes the first uncollected thumb and decodes only the window
                    // around it, repeating until every thumb is collected, stop() is called or a
                    // pass fails to collect that thumb.
                    while (!isInterrupted) {
                        val idx = getNotCollectedIndex(thumbs)
                        if (idx < 0) break
                        // idx * step is turned back into idx by positionToIndexRange, so the
                        // window is centred on the uncollected thumb.
                        getBlocks(config, idx * step, step, videoMeta.thumbsCount, thumbs, extractor).forEach { block ->
                            collectThumbs(extractor, decoder, params, block, oneFrameMicroSec, rotation)
                        }
                        if (getNotCollectedIndex(thumbs) == idx) break
                    }
                    // The decoder and the extractor are released in separate try blocks, so a
                    // failure in the first still lets the second be released.
                    } finally {
                    try {
                        decoder.release()
                    } catch (e: Exception) {
                        Log.e(TAG, "Error while releasing MediaCodec", e)
                    }
                    }
                    } finally {
                    try {
                        extractor.release()
                    } catch (e: Exception) {
                        Log.e(TAG, "Error while releasing MediaExtractor", e)
                    }
                    }
                }
            }
        }.isSuccess
    }

    /**
     * Always returns false without doing any work.
     */
    override fun collectFirstFrames(): Boolean = false

    override fun stop() {
        isInterrupted = true
    }

    @Throws(CodecConfigurationException::class, IOException::class)
    private fun createAndConfigureDecoder(format: MediaFormat): MediaCodec {
        val mime = format.getString(MediaFormat.KEY_MIME) ?: MediaFormat.MIMETYPE_VIDEO_AVC

        return try {
            // try by mime type
            MediaCodec.createDecoderByType(mime).apply {
                // throws exception on unsupported/incorrect format definitions
                try { configure(format, null, null, 0) } catch (e: Throwable) { release(); throw e }
            }
        } catch (e: MediaCodec.CodecException) {
            // Fallback when the default decoder for the MIME type rejects the format: asks the
            // full codec list for any decoder that claims to handle this exact format.
            val allCodecs = MediaCodecList(MediaCodecList.ALL_CODECS)
            val baseCodecByName = allCodecs.findDecoderForFormat(format)
            try {
                // try by decoder name
                MediaCodec.createByCodecName(baseCodecByName).apply {
                    // throws exception on unsupported/incorrect format definitions
                    try { configure(format, null, null, 0) } catch (e: Throwable) { release(); throw e }
                }
            } catch (e: MediaCodec.CodecException) {
                throw CodecConfigurationException(
                    """
                    Can not configure decoder nor for mime type: $mime
                    nor for decoder name: $baseCodecByName.
                    Sample characteristics:
                    $format
                """.trimIndent()
                )
            }
        }
    }

    /**
     * time is the target presentation time in µs on the source. collected and keyFrameTimeMicroSec
     * are mutated in place, so values cached in one window stay valid for later windows.
     */
    private data class Thumb(
        val index: Int,
        val time: Long,
        var collected: Boolean,
        var keyFrameTimeMicroSec: Long = NO_KEYFRAME_TIME
    )

    /**
     * keyFrame is the sync sample time that decoding of every thumb in the list starts from.
     */
    private data class Block(val keyFrame: Long, val thumbs: List<Thumb>)

    private fun getNotCollectedIndex(images: Array<Thumb>) =
        images.indexOfFirst { !it.collected }

    /**
     * Returns the first track whose MIME type starts with "video/", or 0 when there is none.
     */
    private fun selectVideoTrack(extractor: MediaExtractor): Int {
        for (i in 0 until extractor.trackCount) {
            val format = extractor.getTrackFormat(i)
            val mime = format.getString(MediaFormat.KEY_MIME)
            if (mime != null && mime.startsWith("video/")) {
                return i
            }
        }
        return 0
    }

    /**
     * The key frame is looked up once per thumb and cached on it, so thumbs already tagged skip
     * the extra seek when later windows overlap them.
     */
    private fun getBlocks(
        config: ThumbRequestParams.ThumbsConfig,
        currentPosition: Long,
        step: Long,
        thumbsCount: Int,
        frames: Array<Thumb>,
        extractor: MediaExtractor
    ): List<Block> {
        val range = positionToIndexRange(currentPosition, step, config.numPerScreen, thumbsCount)
        val ls = makeCollectList(range, frames)
        ls.forEach {
            if (it.keyFrameTimeMicroSec == NO_KEYFRAME_TIME) {
                extractor.seekTo(it.time, SEEK_TO_PREVIOUS_SYNC)
                it.keyFrameTimeMicroSec = extractor.sampleTime
            }
        }
        return getBlocks(ls)
    }

    /**
     * Groups consecutive thumbs that share a key frame: key frames [0, 0, 2s, 2s, 2s] give two
     * blocks of 2 and 3. ls is the list held by the current block, so adding to ls grows that
     * block.
     */
    private fun getBlocks(thumbs: List<Thumb>): List<Block> {
        if (thumbs.isEmpty()) return emptyList()
        var ls = mutableListOf(thumbs[0])
        var b = Block(thumbs[0].keyFrameTimeMicroSec, ls)
        val result = mutableListOf(b)
        for (i in 1 until thumbs.size) {
            if (b.keyFrame == thumbs[i].keyFrameTimeMicroSec) {
                ls.add(thumbs[i])
            } else {
                ls = mutableListOf(thumbs[i])
                b = Block(thumbs[i].keyFrameTimeMicroSec, ls)
                result.add(b)
            }
        }
        return result
    }

    /**
     * Both bounds are inclusive, and thumbs already collected are left out.
     */
    private fun makeCollectList(rng: Range<Int>, thumbs: Array<Thumb>): List<Thumb> {
        val result = arrayListOf<Thumb>()
        for (i in rng.lower..rng.upper) {
            if (!thumbs[i].collected) {
                result.add(thumbs[i])
            }
        }
        return result
    }

    /**
     * Covers two thumbs before the position and two plus numPerScreen after it, clamped to valid
     * indices. For example, position index 0 with numPerScreen 5.4 and 6 thumbs gives Range(0, 5).
     */
    private fun positionToIndexRange(
        currentPosition: Long,
        step: Long,
        numPerScreen: Double,
        thumbsCount: Int
    ): Range<Int> {
        val x = (currentPosition / step).toInt()
        val start = -2 + x
        val stop = 2 + x + numPerScreen.roundToInt()
        return Range(maxOf(start, 0), minOf(stop, thumbsCount - 1))
    }

    private fun collectThumbs(
        extractor: MediaExtractor,
        decoder: MediaCodec,
        params: DecodeParams,
        block: Block,
        oneFrameMicroSec: Long,
        rotation: Rotation
    ) {
        // With 33333 µs per frame this is 49999 µs. A frame closer than that to the thumb time is
        // accepted at once.
        val critDiffMicro = 3 * oneFrameMicroSec / 2 // making sure that frame time is within 1.5 frames from thumb time
        try {
            var lastDiff = Long.MAX_VALUE
            // decoder.flush() drops frames still queued from the previous block, so output
            // restarts from this key frame.
            extractor.seekTo(block.keyFrame, SEEK_TO_CLOSEST_SYNC)
            decoder.flush()
            val info = MediaCodec.BufferInfo()
            var inputDone = false
            var idx = 0
            var finished = false
            while (!finished && !isInterrupted) {
                if (!inputDone) {
                    val inputBufIndex = decoder.dequeueInputBuffer(10000L)
                    if (inputBufIndex >= 0) {
                        val buf = decoder.getInputBuffer(inputBufIndex)
                        if (buf != null) {
                            val sampleSize = extractor.readSampleData(buf, 0)
                            // A size of zero or less means the extractor has no more samples, so
                            // an end-of-stream buffer is queued and input stops.
                            if (sampleSize > 0) {
                                decoder.queueInputBuffer(
                                    inputBufIndex,
                                    0,
                                    sampleSize,
                                    extractor.sampleTime,
                                    0
                                )
                                extractor.advance()
                            } else {
                                decoder.queueInputBuffer(
                                    inputBufIndex,
                                    0,
                                    0,
                                    0L,
                                    BUFFER_FLAG_END_OF_STREAM
                                )
                                inputDone = true
                            }
                        }
                    }
                }
                // Both dequeue calls wait at most 10000 µs (10 ms), so the loop keeps checking
                // isInterrupted and finished.
                val decoderStatus = decoder.dequeueOutputBuffer(info, 10000L)
                when {
                    decoderStatus == INFO_TRY_AGAIN_LATER -> Unit // no output available yet
                    decoderStatus == INFO_OUTPUT_BUFFERS_CHANGED -> Unit
                    decoderStatus == INFO_OUTPUT_FORMAT_CHANGED -> {
                        // Should happen before receiving buffers, and should only happen once.
                        // The MediaFormat contains the buffer geometry.
                        val newFormat = decoder.outputFormat
                        params.loadMediaFormat(newFormat)
                    }
                    decoderStatus < 0 -> {
                        throw RuntimeException("unexpected result from decoder.dequeueOutputBuffer: $decoderStatus")
                    }
                    else -> {
                        // Empty buffers, such as a bare end-of-stream marker, are released without
                        // being compared to any thumb.
                        val doRender = info.size != 0
                        val outputFrame = decoder.getOutputBuffer(decoderStatus)

                        if (doRender && outputFrame != null) {
                            val isEndOfFrames = (info.flags and BUFFER_FLAG_END_OF_STREAM) > 0
                            val timeDiff = abs(info.presentationTimeUs - block.thumbs[idx].time)
                            // A frame is rejected only while it is still far (at least
                            // critDiffMicro) and no farther than the previous one. It is also
                            // accepted at end of stream, or when the thumb lies before the key
                            // frame. For a thumb at 1_000_000 with crit 49999, a frame at 933_333
                            // (diff 66667) is rejected, and a frame at 966_666 (diff 33334) is
                            // accepted.
                            val isCorrectFrame = !(timeDiff in critDiffMicro..lastDiff &&
                                    block.thumbs[idx].time >= block.keyFrame && !isEndOfFrames)
                            if (isCorrectFrame) {
                                block.thumbs[idx].collected = true
                                params.applyExternalRotate(rotation.angle)
                                callback.onThumbCollected(block.thumbs[idx].index, params.createBitmapByParams(outputFrame))
                                if (!isInterrupted) {
                                    Log.d(TAG, "Thumbnail [${block.thumbs[idx].index}] is collected")
                                }
                                // The next thumb is matched only against later frames, and
                                // lastDiff is reset so its distance tracking starts fresh.
                                idx++
                                if (idx == block.thumbs.size) finished = true
                                lastDiff = Long.MAX_VALUE
                            } else {
                                // still approaching the thumb time, remember the current distance
                                lastDiff = timeDiff
                            }
                        }
                        // Every output buffer goes back to the codec, otherwise it would run out
                        // of output buffers and stall.
                        decoder.releaseOutputBuffer(decoderStatus, doRender)
                    }
                }
            }
        } catch (e: Exception) {
            // Errors end only this block; its thumbs stay uncollected, and the loop in collect
            // stops once a pass leaves its first uncollected thumb uncollected.
            Log.e(TAG, "Error while collecting thumbnails", e)
        }
    }

    companion object {
        private const val TAG = "MediaCodecCollector"
        private const val DEFAULT_FRAME_RATE = 30
        /**
         * Marks a thumb whose preceding sync sample has not been looked up yet.
         */
        private const val NO_KEYFRAME_TIME = -1L
    }
}
