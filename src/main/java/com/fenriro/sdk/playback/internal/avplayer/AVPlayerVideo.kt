/*
 * Plays a list of video ranges by running decoder workers, timing their decoded frames against a
 * monotonic clock and handing each frame to a frame listener. Workers report output through a
 * callback that becomes a SendDecodedData message on the handler. handleGetDecodedData then turns
 * the data into a source timestamp or a negative sentinel (skip, stop, seek done, error, finish).
 * Real frames are reposted as SendDrawFrame messages, due at a deadline derived from timestamp
 * deltas divided by speed. Drawing converts texture or buffer data into Rgb or Yuv frames and
 * returns the lock or buffer to its worker. Shared state is the decoders list indexed by
 * currentDecoderIndex, the pending seek target, the clock anchors and decodersToTerminate, which
 * must drain before a requested release completes.
 */
package com.fenriro.sdk.playback.internal.avplayer

import android.content.Context
import android.opengl.GLES30
import android.util.Size
import com.fenriro.sdk.core.ext.CoreTimeUtils
import com.fenriro.sdk.core.gl.BnBGLUtils
import com.fenriro.sdk.playback.PlaybackError
import com.fenriro.sdk.playback.PlayerState
import com.fenriro.sdk.playback.internal.PlayerVideoFrameListener
import com.fenriro.sdk.ve.domain.TimeBundle
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.media.DecodeParams
import com.fenriro.sdk.ve.media.MediaGLUtils
import com.fenriro.sdk.ve.media.VideoDecoderFactory
import com.fenriro.sdk.ve.processing.DecodedData
import com.fenriro.sdk.ve.processing.VideoDecoderWorker
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong
import kotlin.ranges.coerceIn

/**
 * drawSize is the starting value of the mutable drawSize property; each new worker and each
 * frame's params take the current value.
 */
internal class AVPlayerVideo(
    private val context: Context,
    private val frameListener: PlayerVideoFrameListener,
    drawSize: Size,
    private val videoDecoderFactory: VideoDecoderFactory,
    private val sync: AVVideoPlayerSync,
) {

    /**
     * Gets a source error only when a worker that already decodes into buffers, not textures,
     * reports an error; a texture worker's error is handled by swapping in a buffer worker.
     */
    interface Listener {
        fun onError(error: PlaybackError)
    }

    var listener: Listener? = null
    var repeat: Boolean = false

    /**
     * The handler holds this player only through a weak reference, so queued messages do not keep
     * it reachable.
     */
    internal val handler: PlayerHandler = PlayerHandler(WeakReference(this))

    /**
     * Only a real change reaches onPlayStateChanged, so pause and resume bookkeeping never runs
     * twice for one transition; playback starts in the playing state.
     */
    var isPlaying: Boolean = true
        set(value) {
            if (field == value) {
                return
            }
            field = value
            onPlayStateChanged(value)
        }
    var drawSize: Size = drawSize
        set(value) {
            field = value
            // Frames produced later get the size through update(); this line also pushes it into
            // the params of the frame already handed out.
            lastSentFrame?.params?.setDrawSize(value)
        }

    /**
     * The scheduler allows MAX_CONCURRENT_DECODERS (3) workers at once; startDecoders feeds it the
     * current worker and the next ones.
     */
    private val workersScheduler = AVPlayerWorkerScheduler(MAX_CONCURRENT_DECODERS)

    /**
     * A non-null value means release was requested; shouldSetRanges then refuses new ranges, and
     * the callback fires once decodersToTerminate is empty.
     */
    private var onReleasedCb: (() -> Unit)? = null

    private val decoders = mutableListOf<VideoDecoderWorker>()
    /**
     * Workers replaced by recreateDecoders that were asked to stop and whose Finish or Error is
     * still awaited.
     */
    private var decodersToTerminate: List<VideoDecoderWorker> = emptyList()
    /**
     * Source timestamp of the last scheduled frame; 0 means the next frame re-anchors the clock,
     * so seeks and window changes reset it.
     */
    private var previousPresentUs: Long = 0
    /**
     * Monotonic deadline, in microseconds, of the last scheduled frame.
     */
    private var previousMonoUs: Long = 0
    /**
     * Monotonic time the pause began, 0 while playing; resume adds the paused span to
     * previousMonoUs.
     */
    private var pauseTimeMonoUs: Long = 0
    private var currentWindow: Int = 0
    private var currentDecoderIndex = 0
    /**
     * Pending seek target in microseconds, -1 when none; while set, the current worker's frames
     * are skipped until its SeekPerformed echo carries this exact value.
     */
    private var seekPositionUs: Long = -1L
    private var isSeekInProgress = false
    /**
     * Lets a single draw through while paused, so a seek shows its frame; cleared after each draw.
     */
    private var shouldForceDrawFrame = true
    private var currentPositionMs: Long = 0

    private var videoRanges: List<VideoRecordRange> = emptyList()
    /**
     * Three texture names per buffer-output worker, all zero until its first buffer arrives.
     */
    private val yuvTextures = mutableMapOf<VideoDecoderWorker, IntArray>()

    var speed = 1.0f
        set(value) {
            field = value
        }

    private var lastSentFrame: PlayerVideoFrameListener.Frame? = null

    fun shouldSetRanges(ranges: List<VideoRecordRange>): Boolean {
        // Same ranges are ignored, and so is any call after release was requested.
        return videoRanges != ranges && onReleasedCb == null
    }

    /**
     * The seek target is chosen in order: a valid explicit seekTo, then the start of the first
     * range if the current worker changed, else the last drawn window and position. For example,
     * seekTo in window 5 with only two ranges falls through to the later cases.
     */
    fun setVideoRanges(ranges: List<VideoRecordRange>, seekTo: TimeBundle?) {
        if (!shouldSetRanges(ranges)) {
            return
        }
        videoRanges = ranges

        // Must run before seekTo, which indexes decoders by window.
        val isDecodersUpdated = recreateDecoders(ranges)

        val seekWindow: Int
        val seekTimeMs: Long
        when {
            seekTo != null && seekTo.window in 0 until videoRanges.size -> {
                seekWindow = seekTo.window
                seekTimeMs = seekTo.time.toLong()
            }
            isDecodersUpdated -> {
                seekWindow = 0
                seekTimeMs = videoRanges.firstOrNull()?.playFromMs ?: 0L
            }
            else -> {
                seekWindow = currentWindow
                seekTimeMs = currentPositionMs
            }
        }

        seekTo(seekWindow, seekTimeMs)

        // Schedules the current worker and the next two once the seek has set currentDecoderIndex.
        if (decoders.isNotEmpty()) {
            startDecoders()
        }
    }

    /**
     * Ignored for an out-of-range window or with no workers. The position is clamped into the
     * range, so a range of 1000..5000 ms asked for 7000 ms seeks to 5000 ms.
     */
    fun seekTo(window: Int, positionInWindowMs: Long) {
        if (window !in 0 until videoRanges.size || decoders.isEmpty()) {
            return
        }

        val range = videoRanges[window]
        val seekTime = positionInWindowMs.coerceIn(range.playFromMs, range.playToMs)

        // Makes adjustDrawTimestampUs let the current worker stop at the range end when the seek
        // lands exactly on it.
        isSeekInProgress = true

        // A single range keeps seeking within the current decoder if it exists
        if (currentDecoderIndex != window && (videoRanges.size != 1 || currentDecoderIndex !in 0 until decoders.size)) {
            // The target worker seeks and drops its queued data before the old worker is finished,
            // so no stale frame from either is drawn.
            val oldDecoder = decoders.getOrNull(currentDecoderIndex)
            currentDecoderIndex = window
            decoders[window].also {
                seekPositionUs = CoreTimeUtils.milli2micro(seekTime)
                it.seekTo(seekPositionUs)
                clearMessages(it)
                previousPresentUs = 0
                shouldForceDrawFrame = true
            }
            oldDecoder?.let { finish(it) }
        } else {
            // Seeking within the current worker also re-schedules it, since it may have stopped at
            // its range end.
            val decoder = decoders[currentDecoderIndex]
            seekPositionUs = CoreTimeUtils.milli2micro(seekTime)
            decoder.seekTo(seekPositionUs)
            previousPresentUs = 0
            shouldForceDrawFrame = true
            clearMessages(decoder)
            workersScheduler.scheduleIfNeeded(decoder)
        }

        // The state stays LOADING until the next frame is drawn.
        sync.videoState = PlayerState.LOADING
    }

    /**
     * Clearing videoRanges makes later seekTo calls no-ops. If stale workers are still
     * terminating, the callback runs later from handleOtherDecoderData, once the last one reports.
     */
    fun release(onReleased: () -> Unit = {}) {
        videoRanges = emptyList()
        onReleasedCb = onReleased
        if (decodersToTerminate.isEmpty()) {
            workersScheduler.release()
            onReleasedCb?.invoke()
        }
    }

    /**
     * A Finish from the current worker is refused while paused, so the move to the next window
     * waits for resume. A draw is refused from any worker that is not current, and also while
     * paused unless shouldForceDrawFrame is set.
     */
    internal fun shouldProcessMessage(msg: PlayerMessage): Boolean {
        val isSelectedDecoder = msg.worker == decoders.getOrNull(currentDecoderIndex)
        when (msg) {
            is PlayerMessage.SendDecodedData -> {
                if (isSelectedDecoder
                    && msg.data is DecodedData.Finish
                    && !isPlaying
                ) {
                    return false
                }
            }
            is PlayerMessage.SendDrawFrame -> {
                if (!isSelectedDecoder
                    || !isPlaying && !shouldForceDrawFrame
                ) {
                    return false
                }
            }
        }
        return true
    }

    internal fun handlePlayerMessage(msg: PlayerMessage) {
        when (msg) {
            is PlayerMessage.SendDecodedData -> {
                handleGetDecodedData(msg.worker, msg.data)
            }
            is PlayerMessage.SendDrawFrame -> {
                handleDrawDecodedData(msg.worker, msg.data, msg.initialPresentationTimeUs)
            }
        }
    }

    /**
     * On resume the paused span shifts the clock anchor forward: paused at 10_000_000 µs and
     * resumed at 12_000_000 µs adds 2_000_000 µs to previousMonoUs. Nothing is added if playback
     * was never anchored or never paused.
     */
    private fun onPlayStateChanged(isPlaying: Boolean) {
        if (isPlaying) {
            val pauseTime = if (pauseTimeMonoUs != 0L && previousMonoUs != 0L) {
                MonotonicClock.currentMonoUs - pauseTimeMonoUs
            } else 0L
            pauseTimeMonoUs = 0
            previousMonoUs += pauseTime

            // Messages left unhandled for the current worker are flushed again so it continues
            // where it stopped.
            decoders.getOrNull(currentDecoderIndex)?.let { handler.flushNotProcessedMessages(it) }
            sync.videoState = PlayerState.LOADING
            startDecoders()
        } else {
            pauseTimeMonoUs = MonotonicClock.currentMonoUs
            sync.videoState = PlayerState.IDLE
        }
    }

    /**
     * Existing workers are reused by mediaId. With one range, every worker for its media is kept.
     * With several ranges, a range reuses a worker only if exactly one exists for its media;
     * otherwise it gets a new one. Returns true when there was no current worker before or the
     * worker at currentDecoderIndex changed.
     */
    private fun recreateDecoders(videoRanges: List<VideoRecordRange>): Boolean {
        val prevDecoder = decoders.getOrNull(currentDecoderIndex)

        val map = decoders.groupBy { it.videoRange.mediaId }.toMutableMap()

        val actialWorkersMap = videoRanges.map { range ->
            range to map[range.mediaId].orEmpty()
        }.let {
            if (it.size <= 1) {
                it
            } else {
                it.map { (range, currentWorker) ->
                    range to listOfNotNull(currentWorker.singleOrNull())
                }
            }
        }

        val actialWorkers = actialWorkersMap.flatMap { (range, currentWorker) ->
            when {
                currentWorker.isEmpty() -> listOf(createDecoder(range, false))
                else -> currentWorker.onEach {
                    it.updateVideoRange(range)
                }
            }
        }.let {
            // A lone worker gets a second one for the same range, so repeating a single range
            // alternates between two workers in startNextDecoder.
            if (it.singleOrNull() != null) {
                listOf(it.first(), createDecoder(it.first().videoRange, false))
            } else {
                it
            }
        }

        // Workers no longer in the list are recorded as terminating before being stopped, so their
        // Finish or Error is still accounted for.
        val staledDecoders = decoders - actialWorkers
        decodersToTerminate = decodersToTerminate + staledDecoders
        staledDecoders.forEach {
            finish(it)
        }

        decoders.clear()
        decoders.addAll(actialWorkers)

        return prevDecoder == null || decoders.getOrNull(currentDecoderIndex) != prevDecoder
    }

    /**
     * fallback=false asks for texture output; fallback=true makes the worker deliver CPU buffers
     * drawn through YUV textures.
     */
    private fun createDecoder(range: VideoRecordRange, fallback: Boolean): VideoDecoderWorker {
        return VideoDecoderWorker(
            context,
            videoDecoderFactory,
            ::createSurfaceLock,
            drawSize,
            range,
            createDecoderCallback(fallback),
            handler,
        )
    }

    private fun createSurfaceLock(): AVPlayerSurfaceLock = AVPlayerSurfaceLock()

    private fun createDecoderCallback(fallback: Boolean): VideoDecoderWorker.Callback {
        return object : VideoDecoderWorker.Callback {
            override fun useTextureOutput(): Boolean = !fallback

            override fun onDataAvailable(worker: VideoDecoderWorker, data: DecodedData) {
                val message = PlayerMessage.SendDecodedData(worker, data)
                // Called on the handler's looper thread, the data is handled inline; from any
                // other thread it is posted.
                if (Thread.currentThread() == handler.looper.thread) {
                    handler.process(this@AVPlayerVideo, message)
                } else {
                    handler.sendPlayerMessage(message)
                }
            }
        }
    }

    private fun handleGetDecodedData(
        worker: VideoDecoderWorker,
        decodedData: DecodedData,
    ) {
        // indexOf returns -1 for a worker no longer in the list, so its data takes the
        // other-decoder path.
        val isCurrentDecodedData = decoders.indexOf(worker) == currentDecoderIndex
        if (isCurrentDecodedData) {
            handleCurrentDecoderData(worker, decodedData)
        } else {
            handleOtherDecoderData(worker, decodedData)
        }
    }

    /**
     * Negative sentinels are handled first. SeekPerformed clears the pending target only if it
     * matches the latest seek, so an older seek's echo cannot unblock frames. On Error a texture
     * worker is replaced by a buffer worker seeking to the last presented time. Finish replaces
     * the worker and advances to the next window.
     */
    private fun handleCurrentDecoderData(worker: VideoDecoderWorker, decodedData: DecodedData) {
        val presentTimeUs = getPresentationTimestampUs(decodedData, worker)
        when (presentTimeUs) {
            PRESENTATION_TIME_SKIP -> {
                releasePreviousDecodedData(decodedData, worker)
            }
            PRESENTATION_TIME_STOP -> {
                worker.requestStop()
                releasePreviousDecodedData(decodedData, worker)
            }
            PRESENTATION_TIME_SEEK_PERFORMED -> {
                clearMessages(worker)
                val visualEvent = decodedData as DecodedData.SeekPerformed
                if (visualEvent.seekPositionUs == seekPositionUs) {
                    seekPositionUs = -1L
                }
            }
            PRESENTATION_TIME_ERROR -> {
                release(worker)
                if (isFallback(worker)) {
                    listener?.onError(PlaybackError.Video.Source("", null))
                } else {
                    val newDecoder = createDecoder(worker.videoRange, true).also {
                        it.seekTo(previousPresentUs)
                        seekPositionUs = previousPresentUs
                        previousPresentUs = 0
                        shouldForceDrawFrame = true
                        workersScheduler.scheduleIfNeeded(it)
                    }
                    decoders[currentDecoderIndex] = newDecoder
                }
            }
            PRESENTATION_TIME_RELEASE -> {
                release(worker)
                val idx = decoders.indexOf(worker)
                decoders[idx] = createDecoder(worker.videoRange, isFallback(worker))
                startNextDecoder()
            }
        }

        if (presentTimeUs < 0) {
            return
        }

        isSeekInProgress = false

        // The first frame after a seek or window change anchors the clock: it is due now.
        if (previousPresentUs == 0L) {
            previousMonoUs = MonotonicClock.currentMonoUs
            previousPresentUs = presentTimeUs
        }

        // Frames older than the last scheduled one are dropped, not drawn out of order.
        if (presentTimeUs < previousPresentUs) {
            releasePreviousDecodedData(decodedData, worker)
            return
        }

        // Example: the previous frame at 1_000_000 µs and this one at 1_040_000 µs at speed 2 give
        // a delta of 40_000 and move the deadline by 20_000 µs.
        val deltaUs = presentTimeUs - previousPresentUs
        previousPresentUs += deltaUs
        previousMonoUs += (deltaUs / speed).roundToLong()

        // The sync object may move the deadline, and its result replaces the local one.
        previousMonoUs = sync.onVideoFrameProcessPending(previousMonoUs)

        val message = PlayerMessage.SendDrawFrame(worker, decodedData, presentTimeUs)
        handler.sendPlayerMessage(message, CoreTimeUtils.micro2milli(previousMonoUs))
    }

    /**
     * Data from workers that are not current, either preloading the next windows or terminating.
     * Their frames are posted with the current deadline, and shouldProcessMessage drops them
     * unless the worker has become current by delivery.
     */
    private fun handleOtherDecoderData(
        worker: VideoDecoderWorker,
        decodedData: DecodedData,
    ) {
        val idx = decoders.indexOf(worker)
        // Read before the Error or Finish branches remove the worker from the set.
        val wasTerminating = worker in decodersToTerminate
        val presentTimeUs = getPresentationTimestampUs(decodedData, worker)
        when (presentTimeUs) {
            PRESENTATION_TIME_SEEK_PERFORMED -> {
            }
            PRESENTATION_TIME_SKIP -> {
                releasePreviousDecodedData(decodedData, worker)
            }
            PRESENTATION_TIME_ERROR -> {
                release(worker)
                if (idx != -1) {
                    // A failed background worker is replaced by a texture-output worker, not a
                    // buffer one.
                    decoders[idx] = createDecoder(worker.videoRange, false)
                }
                decodersToTerminate = decodersToTerminate - worker
            }
            PRESENTATION_TIME_RELEASE -> {
                release(worker)
                if (idx != -1) {
                    decoders[idx] = createDecoder(worker.videoRange, isFallback(worker))
                }
                // A finished background worker frees a scheduler slot, so a pending seek
                // reschedules and flushes the current worker.
                if (isSeekInProgress) {
                    startDecoders()
                    decoders.getOrNull(currentDecoderIndex)?.let { handler.flushNotProcessedMessages(it) }
                }
                decodersToTerminate = decodersToTerminate - worker
            }
            PRESENTATION_TIME_STOP -> {
                releasePreviousDecodedData(decodedData, worker)
                worker.requestStop()
            }
        }

        // Completes a deferred release() once the last terminating worker has reported.
        if (onReleasedCb != null && wasTerminating && decodersToTerminate.isEmpty()) {
            workersScheduler.release()
            onReleasedCb?.invoke()
        }

        if (presentTimeUs < 0) {
            return
        }
        val message = PlayerMessage.SendDrawFrame(worker, decodedData, presentTimeUs)
        handler.sendPlayerMessage(message, CoreTimeUtils.micro2milli(previousMonoUs))
    }

    private fun handleDrawDecodedData(
        worker: VideoDecoderWorker,
        decodedData: DecodedData,
        initialPresentTimeUs: Long,
    ) {
        // Position and window come from the frame actually drawn; currentWindow is the first range
        // with the same mediaId, or -1 if none matches.
        currentPositionMs = CoreTimeUtils.micro2milli(initialPresentTimeUs)
        currentWindow = videoRanges.indexOfFirst { it.mediaId == worker.videoRange.mediaId }
        sync.onVideoFrameDrawPending(currentWindow, currentPositionMs)
        sync.videoState = if (isPlaying) PlayerState.PLAYING else PlayerState.IDLE

        val drawFrame = when (decodedData) {
            is DecodedData.Texture -> drawSurfaceTexture(worker, decodedData)
            is DecodedData.Buffer -> drawFrameData(worker, decodedData)
            else -> throw IllegalStateException("Unsupported")
        }
        lastSentFrame = drawFrame
        frameListener.onVideoFrameReceived(drawFrame)
        // The lock or buffer goes back to the worker only after the listener has received the
        // frame.
        releasePreviousDecodedData(decodedData, worker)
        sync.onVideoFrameDrawProcessed()

        shouldForceDrawFrame = false
        // A forced draw while paused restarts the pause timer, so resume measures the pause from
        // this frame.
        if (pauseTimeMonoUs != 0L) {
            pauseTimeMonoUs = MonotonicClock.currentMonoUs
        }
    }

    /**
     * The window and the worker index advance separately because a single range has two workers.
     * Example: with 3 ranges and window 2, repeat wraps to 0 and resets sync; without repeat the
     * window stays 2 and playback is FINISHED.
     */
    private fun startNextDecoder() {
        previousPresentUs = 0
        val prevWindow = currentWindow
        val nextWindow = if (repeat) {
            (prevWindow + 1) % videoRanges.size
        } else {
            min(prevWindow + 1, videoRanges.lastIndex)
        }
        currentDecoderIndex = if (repeat) {
            (currentDecoderIndex + 1) % decoders.size
        } else {
            min(currentDecoderIndex + 1, decoders.lastIndex)
        }

        if (prevWindow == nextWindow && !repeat) {
            isPlaying = false
            sync.videoState = PlayerState.FINISHED
            return
        } else if (nextWindow == 0) {
            sync.resetVideo()
            sync.onRestarted()
        }

        sync.videoState = PlayerState.LOADING
        startDecoders()
        handler.flushNotProcessedMessages(decoders[currentDecoderIndex])
    }

    /**
     * Schedules the current worker and the next two in circular order. With 5 workers and index 3,
     * it schedules 3, 4 and 0.
     */
    private fun startDecoders() {
        for (i in 0 until MAX_CONCURRENT_DECODERS) {
            decoders.getOrNull((currentDecoderIndex + i) % decoders.size)?.let {
                workersScheduler.scheduleIfNeeded(it)
            }
        }
    }

    /**
     * Every sentinel is negative, so callers separate real timestamps with a single < 0 check.
     */
    private fun getPresentationTimestampUs(
        decodedData: DecodedData,
        worker: VideoDecoderWorker,
    ): Long = when (decodedData) {
        is DecodedData.Texture -> adjustDrawTimestampUs(worker, decodedData.presentationTimeUs)
        is DecodedData.Buffer -> adjustDrawTimestampUs(worker, decodedData.presentationTimeUs)
        is DecodedData.SeekPerformed -> PRESENTATION_TIME_SEEK_PERFORMED
        is DecodedData.Error -> PRESENTATION_TIME_ERROR
        is DecodedData.Finish -> PRESENTATION_TIME_RELEASE
    }

    /**
     * The bounds are the range's play interval intersected with the worker's own timestamps.
     * Example: a range of 2000..4000 ms with worker timestamps 0..3_500_000 µs gives
     * 2_000_000..3_500_000. A frame at 3_600_000 becomes STOP unless the current worker is seeking
     * exactly to the end. A frame at 1_000_000 is SKIP.
     */
    private fun adjustDrawTimestampUs(
        worker: VideoDecoderWorker,
        timeOnSourceUs: Long,
    ): Long {
        val rangeMin = max(
            CoreTimeUtils.milli2micro(worker.videoRange.playFromMs),
            worker.videoRangeTimestampsUs.first
        )
        val rangeMax = min(
            CoreTimeUtils.milli2micro(worker.videoRange.playToMs),
            worker.videoRangeTimestampsUs.last
        )
        val seekPosition = min(worker.latestSeekPositionUs, rangeMax)
        val isCurrentDecoder = decoders.getOrNull(currentDecoderIndex) == worker
        val isSameRanges = rangeMax == seekPosition
        return when {
            // Order matters: stopping workers and a current worker awaiting its seek echo drop
            // every frame before the range checks run.
            worker.isStopRequested || isCurrentDecoder && seekPositionUs != -1L -> PRESENTATION_TIME_SKIP
            timeOnSourceUs > rangeMax && !(isCurrentDecoder && isSeekInProgress && isSameRanges) -> PRESENTATION_TIME_STOP
            isCurrentDecoder && seekPosition > timeOnSourceUs -> PRESENTATION_TIME_SKIP
            timeOnSourceUs >= rangeMin -> timeOnSourceUs
            else -> PRESENTATION_TIME_SKIP
        }
    }

    /**
     * Applies rotation, draw size and the range's draw params to the frame params before they are
     * handed out.
     */
    private fun update(decodeParams: DecodeParams, range: VideoRecordRange) {
        decodeParams.applyExternalRotate(range.rotation.angle)
        decodeParams.setDrawSize(drawSize)
        decodeParams.setDrawParams(range.drawParams)
    }

    private fun drawSurfaceTexture(
        worker: VideoDecoderWorker,
        decodedData: DecodedData.Texture,
    ): PlayerVideoFrameListener.Frame {
        update(decodedData.params, worker.videoRange)
        return PlayerVideoFrameListener.Frame.Rgb(
            decodedData.texName,
            decodedData.params
        )
    }

    private fun drawFrameData(worker: VideoDecoderWorker, decodedData: DecodedData.Buffer): PlayerVideoFrameListener.Frame {
        // Textures are created on the first buffer, when all three names are still zero, and
        // refilled for every later buffer.
        val textures = yuvTextures.getOrPut(worker) { IntArray(3) }
        val needsTextureInit = textures.all { it == 0 }
        if (needsTextureInit) {
            initializeTexturesData(textures, decodedData.params)
        }
        MediaGLUtils.updateTexturesData(decodedData.params, textures, decodedData.data)
        update(decodedData.params, worker.videoRange)
        return PlayerVideoFrameListener.Frame.Yuv(
            textures,
            decodedData.data,
            decodedData.params
        )
    }

    /**
     * Returns the data to its owner. Error and Finish carry no frame, and here only remove the
     * worker from the scheduler.
     */
    private fun releasePreviousDecodedData(decodedData: DecodedData, worker: VideoDecoderWorker) {
        when (decodedData) {
            is DecodedData.Texture -> decodedData.lock.unlock()
            is DecodedData.Buffer -> worker.releaseBuffer(decodedData.dataIndex)
            is DecodedData.SeekPerformed -> {
            }
            is DecodedData.Error -> {
                workersScheduler.onWorkerFinished(worker)
            }
            is DecodedData.Finish -> {
                workersScheduler.onWorkerFinished(worker)
            }
        }
    }

    /**
     * Drops this worker's queued data, both pending and not yet processed, and releases each
     * item's lock or buffer.
     */
    private fun clearMessages(worker: VideoDecoderWorker) {
        (handler.clearPendingMessages(worker) + handler.clearNotProcessedMessages(worker))
            .forEach { releasePreviousDecodedData(it.data, worker) }
    }

    /**
     * Frames are released directly, but a queued Finish or Error goes through handlePlayerMessage
     * so the replacement and termination bookkeeping still run.
     */
    private fun finish(worker: VideoDecoderWorker) {
        worker.requestStop()
        val pendingMessages = handler.clearPendingMessages(worker)
            .plus(handler.clearNotProcessedMessages(worker))
        for (message in pendingMessages) {
            when (message.data) {
                is DecodedData.Texture -> {
                    message.data.lock.unlock()
                }
                is DecodedData.Buffer -> {
                    worker.releaseBuffer(message.data.dataIndex)
                }
                is DecodedData.Finish -> {
                    handlePlayerMessage(message)
                }
                is DecodedData.Error -> {
                    handlePlayerMessage(message)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Disposes the worker and frees its GL and surface resources. The listener first gets null if
     * its last frame uses this worker's texture or YUV textures. Returns the texture deletion's
     * result, or null without a texture.
     */
    private fun release(worker: VideoDecoderWorker): Unit? {
        val resources = worker.dispose()
        // Remove decoder from scheduler
        workersScheduler.onWorkerFinished(worker)

        // Drop last sent frame if it uses this decoder's textures
        val lastFrame = lastSentFrame
        val isLastSentFrameDeleted = when (lastFrame) {
            is PlayerVideoFrameListener.Frame.Rgb -> {
                resources?.texture == lastFrame.tex
            }
            is PlayerVideoFrameListener.Frame.Yuv -> {
                yuvTextures[worker].contentEquals(lastFrame.textures)
            }
            else -> false
        }

        if (isLastSentFrameDeleted) {
            frameListener.onVideoFrameReceived(null)
        }

        // Delete YUV Textures
        yuvTextures[worker]?.let { clearTexturesData(it) }
        yuvTextures.remove(worker)

        resources?.surface?.release()
        resources?.surfaceTexture?.release()
        return resources?.texture?.let {
            BnBGLUtils.deleteTextures(it)
        }
    }

    /**
     * A worker is a fallback exactly when its callback turned texture output off.
     */
    private fun isFallback(worker: VideoDecoderWorker) = !worker.callback.useTextureOutput()

    companion object {
        // Upper bound for the scheduler and the number of workers startDecoders feeds it from the
        // current index.
        private const val MAX_CONCURRENT_DECODERS = 3
        // Negative sentinels, distinct from any real presentation time, that adjustDrawTimestampUs
        // and getPresentationTimestampUs return instead of a timestamp.
        private const val PRESENTATION_TIME_SKIP = -1L
        private const val PRESENTATION_TIME_STOP = -2L
        private const val PRESENTATION_TIME_RELEASE = -3L
        private const val PRESENTATION_TIME_ERROR = -4L
        private const val PRESENTATION_TIME_SEEK_PERFORMED = -5L
    }

    /**
     * Allocates the three texture names, then storage sized from the decode params.
     */
    private fun initializeTexturesData(textures: IntArray, params: DecodeParams) {
        BnBGLUtils.makeYUVTextures(textures)
        MediaGLUtils.createTextureStorage(params, textures)
    }

    private fun clearTexturesData(textures: IntArray) {
        // Deletes every name in the array and checks for a GL error without throwing.
        GLES30.glDeleteTextures(textures.count(), textures, 0)
        BnBGLUtils.checkGlErrorNoException("Clear YUV Textures")
    }
}
