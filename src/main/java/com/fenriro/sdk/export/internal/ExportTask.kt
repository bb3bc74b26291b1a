/*
 * ExportTask renders an ordered list of video and picture ranges, with speed, visual and audio
 * effects, into one encoded file. execute holds a lock for the whole run. It first builds
 * per-range, per-millisecond speed arrays and cumulative output timestamps, then an offscreen EGL
 * context, an effects drawer, the audio sources and an EncodingBundle. It then hands each range in
 * turn to a VideoExportWork or PictureExportWork. stop may be called from another thread: it sets
 * a volatile flag that execute checks between steps and stops the current work. waitForFinish
 * blocks on the lock's condition until execute has cleaned up and signalled.
 */
package com.fenriro.sdk.export.internal

import android.content.Context
import android.media.MediaFormat
import android.opengl.GLES20
import android.os.SystemClock
import android.util.Log
import android.util.Size
import android.util.SparseArray
import android.util.SparseLongArray
import com.fenriro.sdk.core.SupportedMediaResourceType
import com.fenriro.sdk.core.VideoResolution
import com.fenriro.sdk.core.encoding.AudioEncodeData
import com.fenriro.sdk.core.ext.CoreTimeUtils
import com.fenriro.sdk.core.gl.BnBGLUtils
import com.fenriro.sdk.core.gl.EglCore
import com.fenriro.sdk.core.gl.OffscreenSurface
import com.fenriro.sdk.core.media.DurationExtractor
import com.fenriro.sdk.core.media.RecordingParams
import com.fenriro.sdk.core.params.ConsistencyMode
import com.fenriro.sdk.export.data.ExportParams
import com.fenriro.sdk.export.internal.exceptions.ExportProcessException
import com.fenriro.sdk.export.internal.exceptions.ExportStoppedException
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.effects.SpeedTimedEffect
import com.fenriro.sdk.ve.ext.DurationHelper
import com.fenriro.sdk.ve.ext.TimeUtils
import com.fenriro.sdk.ve.ext.getAdjustedPositionWithSpeedEffects
import com.fenriro.sdk.ve.media.VideoDecoderFactory
import com.fenriro.sdk.ve.processing.AudioStartPositionExtractor
import com.fenriro.sdk.ve.processing.SlideShowTask
import com.fenriro.sdk.ve.render.GLEffectsDrawer
import com.fenriro.sdk.ve.render.IMaskRenderer
import com.fenriro.sdk.ve.render.IMaskRendererFactory
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.JvmStatic

class ExportTask {

    /**
     * Debug logging helper; both overloads write nothing unless params.debugEnabled is set.
     */
    object Logger {
        @JvmStatic
        fun log(params: ExportParams, msg: String) {
            if (params.debugEnabled) {
                Log.d(ExportTask::class.java.simpleName, msg)
            }
        }

        /**
         * Appends the time from startTimeNs to endTimeNs. endTimeNs defaults to the clock at call
         * time, so passing only a start logs the time spent since that start.
         */
        @JvmStatic
        fun log(params: ExportParams, msg: String, startTimeNs: Long, endTimeNs: Long = SystemClock.elapsedRealtimeNanos()) {
            if (params.debugEnabled) {
                val msgWithTime = "$msg. Time = ${CoreTimeUtils.formatNsToMs(endTimeNs - startTimeNs)} ms"
                Log.d(ExportTask::class.java.simpleName, msgWithTime)
            }
        }
    }

    companion object {
        const val TAG = "ExportTask"
    }

    /**
     * Held by execute from start to cleanup, so a second execute on the same instance blocks until
     * the first one ends; waitForFinish also uses it to tell whether an export is running.
     */
    private val lock = ReentrantLock()
    private val lockCondition = lock.newCondition()

    /**
     * Written by stop on a caller thread and read on the export thread, hence volatile; execute
     * clears it at the end so the next export starts unstopped.
     */
    @Volatile
    private var stopIsRequested = false

    /** True from the start of execute until its cleanup; read and written under [lock]. */
    private var isExporting = false

    /**
     * The work currently decoding, so that stop can reach it from another thread.
     */
    @Volatile
    private var exportWork: BaseExportWork? = null

    /**
     * Stop video processing. Export thread should be released by waitForFinish() outside
     */
    fun stop() {
        // The flag is set before the current work is stopped, so the range loop in processExport
        // breaks instead of starting the next range once the stopped work returns.
        stopIsRequested = true
        exportWork?.stop()
        exportWork = null
    }

    /**
     * Wait for finishing export processing
     */
    fun waitForFinish() {
        // This returns at once when no export holds the lock. await releases the lock while
        // waiting and wakes on signalAll at the end of execute; an export that ended before the
        // lock was taken has cleared isExporting, so nothing waits for a signal already sent.
        if (lock.isLocked) {
            lock.withLock {
                while (isExporting) lockCondition.await()
            }
        }
    }

    @Throws(ExportProcessException::class, ExportStoppedException::class)
    fun execute(
        context: Context,
        videoDecoderFactory: VideoDecoderFactory,
        maskFactory: IMaskRendererFactory,
        resultFilePath: String,
        params: ExportParams,
        mediaFormat: MediaFormat? = null,
        useFallbackDecoder: Boolean
    ) {
        // isExporting is set only after the lock is held, which keeps waitForFinish's wait loop
        // consistent with the signal sent at cleanup.
        lock.lock()
        isExporting = true
        val wholeExportStartNs = SystemClock.elapsedRealtimeNanos()
        Logger.log(params, " ======= EXPORT STARTS ======= ")

        val durationHelper = DurationHelper()
        var eGLCore: EglCore? = null
        var offScreenEglSurface: OffscreenSurface? = null
        var maskRenderer: IMaskRenderer? = null
        var effectsDrawer: GLEffectsDrawer? = null
        var encodingBundle : EncodingBundle? = null
        // Any failure from the first preparation step on is captured here, so the GL and encoder
        // cleanup below still runs and the lock is released. The error is rethrown only after that.
        val error : Throwable? = try {
            // CALCULATE PREPARED DATA
            durationHelper.setVideoRanges(params.videoRangeList.data)
            val videoRangeList = params.videoRangeList.data

            // speedData holds, per range index, one speed per millisecond of playback; timesData
            // holds the output time in ns at which each of those milliseconds starts; durationData
            // holds each range's total output duration in ns.
            val speedData = SparseArray<FloatArray>()
            val timesData = SparseArray<LongArray>()
            val durationData = SparseLongArray()

            // Allocation must come first: prepareSpeedArray and prepareTimesArray only write into
            // arrays that already exist here.
            allocateSpeedTimeArrays(
                videos = videoRangeList,
                speedData = speedData,
                timesData = timesData
            )
            val prepareSpeedStartNs = SystemClock.elapsedRealtimeNanos()
            prepareSpeedArray(
                speedEffects = params.effects.speedStack,
                speedData = speedData
            )
            // Runs after prepareSpeedArray because every timestamp is derived from the final
            // per-millisecond speeds.
            prepareTimesArray(
                videos = videoRangeList,
                speedData = speedData,
                timesData = timesData,
                durations = durationData
            )

            Logger.log(params, "Preparing speed data", prepareSpeedStartNs)
            checkStopIsRequested()

            var initGLStartNs = SystemClock.elapsedRealtimeNanos()
            // EGL CONTEXT AND GL SURFACE
            eGLCore = EglCore(null, 2)
            // The small offscreen surface exists only to make the EGL context current on this
            // thread; the drawing size comes from the viewport set in initGLDefaults.
            offScreenEglSurface = OffscreenSurface(eGLCore, 64, 64).also {
                it.makeCurrent()
            }
            initGLDefaults(params.size)
            BnBGLUtils.checkGlError("Prepare GL in Export Thread")

            maskRenderer = maskFactory.createMaskRenderer(params.size.width, params.size.height, ConsistencyMode.SYNCHRONOUS)
            effectsDrawer = GLEffectsDrawer.getEffectsDrawer(
                maskRenderer,
                durationHelper,
                params.effects.visualStack,
                params.size.width,
                params.size.height,
                true
            )
            Logger.log(params, "Init GL + EffectsDrawer", initGLStartNs)
            checkStopIsRequested()

            var initEncodingNs = SystemClock.elapsedRealtimeNanos()
            val isOriginalResolution = params.resolution == VideoResolution.Original

            // AUDIO
            val videosAudioSources = getVideoAudioSources(
                context = context,
                params = params,
                videos = videoRangeList,
                durations = durationData
            )
            val audioSources = getAudioSources(params, durationHelper)
            val encoderThreadFactory = ExportAudioThreadFactory(
                context = context,
                audioEffects = audioSources,
                videoAudios = videosAudioSources,
                speedEffects = params.effects.speedStack
            )
            // The extra audio file is read only when at least one music or video audio source
            // exists; otherwise an empty source is passed to the encoder.
            val extraAudioSourceData = if ((audioSources + videosAudioSources).isNotEmpty()) {
                AudioEncodeData.getSingleBufferSource(params.extraAudioFile)
            } else {
                AudioEncodeData.empty
            }

            // VIDEO FORMAT
            val videoFormat = mediaFormat ?: RecordingParams.prepareVideoFormatForExport(
                params.size,
                params.videoRangeList.data.maxOf { it.speed },
                isOriginalResolution
            )

            // ENCODING BUNDLE
            encodingBundle = EncodingBundle(
                resultFilePath,
                encoderThreadFactory,
                extraAudioSourceData,
                eGLCore,
                videoFormat,
                params
            )
            Logger.log(params, "Init encoding", initEncodingNs)

            checkStopIsRequested()
            Logger.log(params, "Preparing", wholeExportStartNs)
            checkStopIsRequested()

            var processingStartNs = SystemClock.elapsedRealtimeNanos()
            processExport(
                context = context,
                videoDecoderFactory = videoDecoderFactory,
                params = params,
                videoRangeList = videoRangeList,
                encoding = encodingBundle,
                effects = effectsDrawer,
                speedData = speedData,
                timesData = timesData,
                durations = durationData,
                useFallbackDecoder = useFallbackDecoder
            )
            // A stop that arrives while the last range is processed still makes execute end with
            // ExportStoppedException, even though the loop completed.
            checkStopIsRequested()
            Logger.log(params, "Processing", processingStartNs)
            null
        } catch (error: Throwable) {
            error
        }

        //FINISH
        val clearingStartNs = SystemClock.elapsedRealtimeNanos()
        // The encoder is finished before the drawer, mask renderer and EGL objects that feed it
        // are released; each step is skipped when preparation failed before creating that object.
        encodingBundle?.finish()
        effectsDrawer?.release()
        maskRenderer?.release()
        eGLCore?.release()
        offScreenEglSurface?.release()
        Logger.log(params, "Clearing", clearingStartNs)

        Logger.log(params, "Done for Video (${params.size}) with duration ${durationHelper.totalDuration} ms", wholeExportStartNs)
        Logger.log(params, " ======= EXPORT DONE ======= ")
        // Resetting the flag here means a stop that arrived during this run does not abort the
        // next export. signalAll must be called while the lock is still held, as Condition
        // requires.
        stopIsRequested = false
        isExporting = false
        lockCondition.signalAll()
        lock.unlock()

        // The error is thrown only after unlock, so threads in waitForFinish or a queued execute
        // are not left blocked.
        if (error != null) {
            throw error
        }
    }

    private fun checkStopIsRequested() {
        if (stopIsRequested) {
            throw ExportStoppedException()
        }
    }

    /**
     * Ranges are processed strictly in order on the calling thread. startOnTimelineNs places each
     * range right after the previous one: output durations of 2e9 and 3e9 ns give starts of 0, 2e9
     * and 5e9. One single-thread executor is shared by all video works.
     */
    private fun processExport(
        context: Context,
        videoDecoderFactory: VideoDecoderFactory,
        params: ExportParams,
        videoRangeList: List<VideoRecordRange>,
        encoding: EncodingBundle,
        effects: GLEffectsDrawer,
        durations: SparseLongArray,
        speedData: SparseArray<FloatArray>,
        timesData: SparseArray<LongArray>,
        useFallbackDecoder: Boolean
    ) {
        val executor = Executors.newSingleThreadExecutor()
        var startOnTimelineNs = 0L

        for (index in videoRangeList.indices) {
            // A stop takes effect between ranges; the range being decoded is stopped through
            // exportWork instead.
            if (stopIsRequested) break
            val line = videoRangeList[index]

            // isVideoFile throws ExportProcessException for a mime type that is neither video nor
            // picture, which ends the whole export.
            val work: BaseExportWork = if (isVideoFile(line.mimeType)) {
                VideoExportWork(
                    context = context,
                    videoDecoderFactory = videoDecoderFactory,
                    params = params,
                    index = index,
                    startOnTimelineNs = startOnTimelineNs,
                    effects = effects,
                    encoder = encoding,
                    times = timesData.get(index),
                    speed = speedData.get(index),
                    videoRange = line,
                    useFallbackDecoder = useFallbackDecoder,
                    executor = executor
                )
            } else {
                try {
                    // Any exception while opening the picture or building its work is replaced by
                    // an ExportProcessException that names params.fileName and drops the original
                    // cause.
                    val fileDescriptor = context.contentResolver.openFileDescriptor(line.sourceUri, "r")
                    PictureExportWork(
                        params,
                        index,
                        startOnTimelineNs,
                        durations.get(index),
                        effects,
                        encoding,
                        timesData.get(index),
                        speedData.get(index),
                        SlideShowTask.FileTextureLoader(
                            fileDescriptor,
                            params.size
                        ),
                        SlideShowTask.ScalerBalanced()
                    )
                } catch (error: Exception) {
                    throw ExportProcessException("Error make video from picture on ${params.fileName}")
                }
            }

            // Assigned before decode so that a concurrent stop can stop this range's work.
            exportWork = work
            exportWork?.decode()
            startOnTimelineNs += durations.get(index)
        }

        executor.shutdown()
    }

    /**
     * For each range, entry i of its times array becomes the sum of the output durations of
     * milliseconds 0 to i-1. Entry 0 stays 0 from allocation. Each millisecond adds
     * milli2nanoWithSpeed(1, its speed). With speeds [a, b, c], times become [0, d(a), d(a)+d(b)]
     * and the range duration d(a)+d(b)+d(c).
     */
    private fun prepareTimesArray(
        videos: List<VideoRecordRange>,
        speedData: SparseArray<FloatArray>,
        timesData: SparseArray<LongArray>,
        durations: SparseLongArray
    ) {
        videos.forEachIndexed { index, _ ->
            val prevTime = timesData.get(index)
            val curSpeedRecord = speedData.get(index)
            var curSpeed = curSpeedRecord[0]
            var curDur = 0L

            for (i in 1 until curSpeedRecord.size) {
                curDur += TimeUtils.milli2nanoWithSpeed(1, curSpeed)
                prevTime[i] = curDur
                curSpeed = curSpeedRecord[i]
            }
            curDur += TimeUtils.milli2nanoWithSpeed(1, curSpeed)

            // Ranges are visited in index order, so append keeps the array keyed by range index.
            durations.append(index, curDur)
        }
    }

    /**
     * Fills per-millisecond speed values of the video ranges covered by speed effects
     */
    private fun prepareSpeedArray(speedEffects: List<SpeedTimedEffect>, speedData: SparseArray<FloatArray>) {

        // Windows are range indices and start and end times are milliseconds inside those ranges.
        // For startWindow 0 at 500 and endWindow 2 at 300, range 0 gets the speed from 500 to its
        // end, range 2 from 0 to 299, and range 1 throughout. Effects later in the list overwrite
        // earlier ones where they overlap.
        speedEffects.forEach {
            var startWindow = it.startWindow
            // Only endWindow is clamped to the last range index; startWindow is used as given.
            var endWindow = it.endWindow.coerceAtMost(speedData.size() - 1)
            var startTime = it.startTime
            val endTime = it.endTime

            if (startWindow == endWindow) {
                val rangeSpeeds = speedData.get(startWindow)
                // End time is exclusive and capped at the array length, so an effect running past
                // the range end fills only up to it.
                val maxIndex = rangeSpeeds.size.coerceAtMost(endTime)

                while (startTime < maxIndex) {
                    rangeSpeeds[startTime] = it.speedValue
                    startTime++
                }
            } else {
                var rangeSpeeds = speedData.get(startWindow)

                for (i in startTime until rangeSpeeds.size) {
                    rangeSpeeds[i] = it.speedValue
                }

                rangeSpeeds = speedData.get(endWindow)

                for (i in 0 until endTime.coerceAtMost(rangeSpeeds.size)) {
                    rangeSpeeds[i] = it.speedValue
                }

                // The pre-increment starts at the range after startWindow, so nothing is filled
                // when the two windows are adjacent.
                while (++startWindow < endWindow) {
                    rangeSpeeds = speedData.get(startWindow)

                    for (i in rangeSpeeds.indices) {
                        rangeSpeeds[i] = it.speedValue
                    }
                }
            }
        }
    }

    /**
     * Builds one audio source per video range whose audio can be read. Each starts at its range's
     * timeline position plus the speed-adjusted offset of any skipped leading audio. A range that
     * fails yields null, and mapIndexedNotNull drops it.
     */
    private fun getVideoAudioSources(
        context: Context,
        params: ExportParams,
        videos: List<VideoRecordRange>,
        durations: SparseLongArray
    ): List<ExportAudioSource> {
        val durationExtractor = DurationExtractor(useOptimizedMethod = false)
        var passedPlaybackDurationMs = 0L
        var passedTimelineMs = 0L

        return videos.mapIndexedNotNull { index: Int, videoRange: VideoRecordRange ->
            val rangeDurationMs = CoreTimeUtils.nano2milli(durations[index])

            val source = runCatching {
                val fromMicroSec = AudioStartPositionExtractor.extractStartPositionMicroSec(context, videoRange.sourceUri)
                // The first audio sample, in microseconds, is rounded up to whole milliseconds,
                // and the later of that and playFromMs wins: 23400 µs with playFromMs 0 gives a
                // start of 24 ms.
                val fromMs = videoRange.playFromMs.coerceAtLeast(Math.ceil(fromMicroSec / 1000.0).toLong())

                // Audio length is capped both by the source's own end and by the range's playToMs,
                // each measured from the chosen start.
                val durationMs = (durationExtractor.extractDurationMilliSec(context, videoRange.sourceUri) - fromMs)
                    .coerceAtMost(videoRange.playToMs - fromMs)

                ExportAudioSource(
                    uuid = videoRange.mediaId,
                    sourceUri = videoRange.sourceUri,
                    startOnSourceMs = fromMs,
                    effectDurationMs = rangeDurationMs.toLong(),
                    startOnTimelineMs = passedTimelineMs + getAdjustedPositionWithSpeedEffects(params.effects.speedStack, fromMs - videoRange.playFromMs, passedPlaybackDurationMs),
                    normalSpeedEffectDurationMs = durationMs,
                    volume = params.volumeVideo
                )
            }.getOrNull()

            // Both counters advance even when this range produced no source, so later ranges keep
            // their timeline positions.
            passedTimelineMs += rangeDurationMs
            passedPlaybackDurationMs += videoRange.providePlaybackDurationMs()
            source
        }
    }

    private fun getAudioSources(
        params: ExportParams,
        durationHelper: DurationHelper
    ): List<ExportAudioSource> {
        // Music start positions and the video end are both mapped through the speed effects so
        // they are compared on the same output timeline.
        val videoDuration = getAdjustedPositionWithSpeedEffects(params.effects.speedStack, durationHelper.totalDuration)

        return params.musicEffects.map { musicEffect ->
            val startOnTimelineMs = getAdjustedPositionWithSpeedEffects(params.effects.speedStack, musicEffect.startOnTimelineMs)
            // The music is cut at the end of the video: with a video of 10000 ms, a start at 8000
            // and a length of 5000, the duration is min(10000, 13000) - 8000 = 2000.
            val duration = Math.min(videoDuration, startOnTimelineMs + musicEffect.normalSpeedEffectDurationMs) - startOnTimelineMs

            ExportAudioSource(
                uuid = musicEffect.uuid,
                sourceUri = musicEffect.playUri,
                startOnSourceMs = musicEffect.startOnSourceMs,
                effectDurationMs = duration,
                startOnTimelineMs = startOnTimelineMs,
                normalSpeedEffectDurationMs = duration,
                volume = musicEffect.volume
            )
        }
    }

    /**
     * Each entry is one millisecond of the range's playback duration, and speeds default to 1f.
     * The returned total is not used by execute.
     */
    private fun allocateSpeedTimeArrays(
        videos: List<VideoRecordRange>,
        speedData: SparseArray<FloatArray>,
        timesData: SparseArray<LongArray>
    ): Int {
        var numberOfFrames = 0

        videos.forEachIndexed { index, videoRange ->
            val totalNumberOfFrames = videoRange.providePlaybackDurationMs().toInt()
            numberOfFrames += totalNumberOfFrames

            val speed = FloatArray(totalNumberOfFrames)
            speed.fill(1f)

            speedData.put(index, speed)
            timesData.put(index, LongArray(totalNumberOfFrames))
        }

        return numberOfFrames
    }

    /**
     * Blending is disabled first, and BnBGLUtils.setupBlend runs last, so any blend state it sets
     * is the one that stays.
     */
    private fun initGLDefaults(videoSize: Size) {
        GLES20.glDisable(GLES20.GL_CULL_FACE)
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        GLES20.glDisable(GLES20.GL_BLEND)

        GLES20.glViewport(0, 0, videoSize.width, videoSize.height)
        GLES20.glClearColor(0f, 0f, 0f, 0f)

        BnBGLUtils.setupBlend()
    }

    /**
     * Only the VIDEO and PICTURE types are accepted; an unrecognised mime type throws instead of
     * being skipped.
     */
    private fun isVideoFile(mimeType: String) =
        when (SupportedMediaResourceType.findTypeByMimeType(mimeType)) {
            SupportedMediaResourceType.VIDEO -> true
            SupportedMediaResourceType.PICTURE -> false
            else -> throw ExportProcessException("Unknown file mimetype $mimeType")
        }

    /**
     * Process of export into file
     */
    fun execute(
        context: Context,
        videoDecoderFactory: VideoDecoderFactory,
        maskFactory: IMaskRendererFactory,
        resultFilePath: String,
        params: ExportParams,
        useFallbackDecoder: Boolean,
    ) {
        // Same as the full execute, with the video format always derived from the export params.
        execute(
            context = context,
            videoDecoderFactory = videoDecoderFactory,
            maskFactory = maskFactory,
            resultFilePath = resultFilePath,
            params = params,
            mediaFormat = null,
            useFallbackDecoder = useFallbackDecoder,
        )
    }
}
