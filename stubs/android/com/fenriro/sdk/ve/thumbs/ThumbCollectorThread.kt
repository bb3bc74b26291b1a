// Stand-in for the video-editor SDK (not served by any registry): a background thread that lays out
// and collects video thumbnails. New request params give the layout (sent at once as
// ResultVideoThumbsMeta): one screen covers the config's duration (or the videos' total duration
// when shorter and the config fits to screen) with numPerScreen thumbnails, so each video gets
// ceil(duration / thumbnail duration) thumbnails. Collect requests decode thumbnails with
// MediaCodecThumbCollector and send every video's thumbnails collected so far, in order.
package com.fenriro.sdk.ve.thumbs

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.ParcelUuid
import com.fenriro.sdk.core.Rotation
import kotlin.math.ceil
import kotlin.math.min

class ThumbCollectorThread(
    context: Context,
    private val resultHandler: VideoThumbsMessageHandler
) : HandlerThread("ThumbCollectorThread") {

    /**
     * [durationScreenScaleMicroSec] is the source time one pixel of thumbnails shows.
     */
    data class ResultVideoThumbsMeta(
        val totalDurationMicroSec: Long,
        val totalThumbsCount: Int,
        val durationScreenScaleMicroSec: Double,
        val videoRangesThumbsMeta: List<ThumbSingleVideoParams.Meta>
    )

    private val collected = mutableMapOf<ParcelUuid, Array<Bitmap?>>()
    private var videos: List<ThumbSingleVideoParams> = emptyList()

    private val worker: ThumbCollectorWorker = MediaCodecThumbCollector(
        context,
        object : ThumbCollectorWorkerCallback {
            override fun onThumbCollected(index: Int, thumb: Bitmap) {
                var first = 0
                for (video in videos) {
                    val count = video.meta.thumbsCount
                    if (index < first + count) {
                        collected[video.requestParams.mediaId]?.set(index - first, thumb)
                        return
                    }
                    first += count
                }
            }
        }
    )

    fun startAndGetHandler(): ThumbCollectorHandler {
        start()
        return RequestHandler()
    }

    private inner class RequestHandler : Handler(looper), ThumbCollectorHandler {

        private var currentParams: ThumbRequestParams? = null
        private var isShutdown = false

        override fun sendRequestParams(params: ThumbRequestParams): Boolean {
            if (isShutdown || params == currentParams) return false
            currentParams = params
            worker.stop()
            removeMessages(MSG_COLLECT)
            sendMessage(obtainMessage(MSG_PARAMS, params))
            return true
        }

        override fun sendCollectFirstFrames() {
            if (!isShutdown) sendEmptyMessage(MSG_FIRST_FRAMES)
        }

        override fun sendCollectVideoRangeMs(ranges: List<LongRange>) {
            if (isShutdown) return
            removeMessages(MSG_COLLECT)
            sendMessage(obtainMessage(MSG_COLLECT, ranges))
        }

        override fun sendShutdown() {
            isShutdown = true
            worker.stop()
            removeCallbacksAndMessages(null)
            quitSafely()
        }

        @Suppress("UNCHECKED_CAST")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_PARAMS -> applyParams(msg.obj as ThumbRequestParams)
                MSG_FIRST_FRAMES -> if (worker.collectFirstFrames()) sendThumbnails()
                MSG_COLLECT -> collect(msg.obj as List<LongRange>)
            }
        }
    }

    private fun applyParams(params: ThumbRequestParams) {
        val config = params.config
        val totalDurationMs = params.videos.sumOf { it.rangeMs.last - it.rangeMs.first }
        val screenDurationMs = if (config.fitToScreen && totalDurationMs in 1 until config.maxTotalDurationMs) {
            totalDurationMs
        } else {
            config.maxTotalDurationMs
        }
        val thumbDurationUs = screenDurationMs * 1000.0 / config.numPerScreen
        videos = params.videos.map { video ->
            val durationUs = (video.rangeMs.last - video.rangeMs.first) * 1000
            val exactCount = if (thumbDurationUs > 0) durationUs / thumbDurationUs else 0.0
            val count = ceil(exactCount).toInt().coerceAtLeast(1)
            val remainder = (exactCount - (count - 1)).toFloat()
            ThumbSingleVideoParams(
                requestParams = video,
                meta = ThumbSingleVideoParams.Meta(
                    startOnSourceMicroSec = video.rangeMs.first * 1000,
                    durationMicroSec = durationUs,
                    thumbsCount = count,
                    lastThumbRemainderPart = if (remainder > 0f) min(remainder, 1f) else 1f,
                    rotation = Rotation.ROTATION_0
                )
            )
        }
        collected.clear()
        videos.forEach { collected[it.requestParams.mediaId] = arrayOfNulls(it.meta.thumbsCount) }
        worker.setParams(config, videos)
        resultHandler.sendVideoThumbsMeta(
            ResultVideoThumbsMeta(
                totalDurationMicroSec = totalDurationMs * 1000,
                totalThumbsCount = videos.sumOf { it.meta.thumbsCount },
                durationScreenScaleMicroSec = screenDurationMs * 1000.0 / (config.width * config.numPerScreen),
                videoRangesThumbsMeta = videos.map { it.meta }
            )
        )
    }

    private fun collect(ranges: List<LongRange>) {
        val indices = videos.mapIndexed { index, video ->
            val range = ranges.getOrNull(index)
            if (range == null || range.isEmpty()) {
                IntRange.EMPTY
            } else {
                val meta = video.meta
                val step = meta.durationMicroSec.toDouble() / meta.thumbsCount
                val first = ((range.first * 1000 - meta.startOnSourceMicroSec) / step).toInt()
                val last = ((range.last * 1000 - meta.startOnSourceMicroSec) / step).toInt()
                first.coerceIn(0, meta.thumbsCount - 1)..last.coerceIn(0, meta.thumbsCount - 1)
            }
        }
        if (worker.collect(indices)) sendThumbnails()
    }

    private fun sendThumbnails() {
        resultHandler.sendThumbnails(
            videos.associate { video ->
                video.requestParams.mediaId to collected[video.requestParams.mediaId].orEmpty().filterNotNull()
            }
        )
    }

    private companion object {
        const val MSG_PARAMS = 1
        const val MSG_FIRST_FRAMES = 2
        const val MSG_COLLECT = 3
    }
}
