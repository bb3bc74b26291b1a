/*
 * Decodes several audio sources on a small thread pool, trims their frames to each source's play
 * window, mixes them, and passes timestamped mixed samples to a callback. Public calls such as
 * prepare, seekTo, setSpeed, flush and release only put events on a queue. The player thread in
 * run takes events one at a time and is the only place where the mixer, per-source params, workers
 * and tasks are changed. Decoder threads add OnFrameReceived events through
 * onDecoderFrameAvailable, first sending speed-affected sources through an atempo AudioFormatter.
 * Before rebuilding, each handler stops decode tasks, clears queued events and waits for the
 * consumer to drop earlier output.
 */
package com.fenriro.sdk.playback.internal.avplayer

import android.content.Context
import android.os.ParcelUuid
import com.fenriro.sdk.core.domain.Rational
import com.fenriro.sdk.core.ext.intValue
import com.fenriro.sdk.core.media.AudioSamplesHolder
import com.fenriro.sdk.core.media.AudioSourcesMixer
import com.fenriro.sdk.core.media.DefaultMediaBufferProvider
import com.fenriro.sdk.core.media.SimpleAudioSamplesHolder
import com.fenriro.sdk.playback.internal.avplayer.PlayerEvent.Flush
import com.fenriro.sdk.playback.internal.avplayer.PlayerEvent.OnFrameReceived
import com.fenriro.sdk.playback.internal.avplayer.PlayerEvent.Prepare
import com.fenriro.sdk.playback.internal.avplayer.PlayerEvent.Release
import com.fenriro.sdk.playback.internal.avplayer.PlayerEvent.SeekTo
import com.fenriro.sdk.playback.internal.avplayer.PlayerEvent.SetSpeed
import com.fenriro.sdk.ve.ext.TimeUtils
import com.fenriro.sdk.ve.media.AudioDecodeWorkDecodersProvider
import com.fenriro.sdk.ve.media.AudioDecoder
import com.fenriro.sdk.ve.media.AudioFormatter
import com.fenriro.sdk.ve.processing.AudioDecodeWorker
import com.fenriro.sdk.ve.processing.AudioFrameParams
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.reflect.KClass

/**
 * Used to play audio sources at the given positions with the given effects. The class
 * processes audio sources upon [flush], [prepare], [seekTo] calls and outputs result mixed samples
 * to the [onNewFrame] callback.
 */
internal class PlayerInternal(
    private val context: Context,
    onNewFrame: (AudioSamplesHolder) -> Unit,

    private val onPreviousFramesCleared: (CountDownLatch) -> Unit,
    private val onReleased: () -> Unit,

    private val provideLastPlayedTimestamp: () -> Rational,
    private val provideNextTimestamp: () -> Rational,
    private val cancelNextTimestampRetrieving: () -> Unit
) : Thread() {
    /**
     * Replaced on every recalculateAudioParams call; the SeekTo branch rebuilds it only when one
     * already exists, so no mixer is created before the first Prepare.
     */
    private var mixer: AudioSourcesMixer? = null
    /**
     * Single consumer (run); producers are public callers and decoder threads, so put never blocks
     * in practice with this capacity.
     */
    private val queue = LinkedBlockingQueue<PlayerEvent>(Int.MAX_VALUE)
    /**
     * Shared by every mixer instance built here, so buffers outlive mixer rebuilds.
     */
    private val mixerBufferProvider = DefaultMediaBufferProvider(5)

    /**
     * Rebuilds output timestamps so they stay continuous across speed changes. The first frame
     * after a reset anchors both values to its raw timestamp. After that, each raw step is scaled
     * by speedMultiplier. Example: anchor 10, next raw 10.5, speed 2: diff 0.5 gives output 11.
     */
    private val onMixerNewFrame: (AudioSamplesHolder) -> Unit = { data ->
        if (previousProcessedTimestampSec.num == -1L) {
            previousProcessedTimestampSec = data.timestampSec
            previousInitialProcessedTimestampSec = data.timestampSec
        }

        val diff = data.timestampSec - previousInitialProcessedTimestampSec
        previousProcessedTimestampSec += (diff * speedMultiplier)
        previousInitialProcessedTimestampSec = data.timestampSec
        onNewFrame(data.createCopy(previousProcessedTimestampSec))
    }

    /**
     * Values of the [previousProcessedTimestampSec], [previousInitialProcessedTimestampSec]
     * is used for tempo adjusting processing to save continuous timestamps between audios
     */
    private var previousProcessedTimestampSec = Rational(-1L)
    /**
     * Holds the last raw mixer timestamp, so each frame's diff is measured from the frame before
     * it.
     */
    private var previousInitialProcessedTimestampSec = Rational(-1L)
    /**
     * Set only in handleSpeed; it scales output timestamps and shortens speed-affected play
     * windows.
     */
    private var speedMultiplier = Rational(1L)

    /**
     * A constant output audio format
     */
    private val outputFormat = AudioDecoder.Format.DEFAULT
    /**
     * Bytes in one sample of one channel; multiplied by channelCount it is the frame alignment
     * used when trimming buffers.
     */
    private val sampleSize = TimeUtils.getBytesPerSample(outputFormat.format)

    /**
     * Bytes per second of output audio. For example, 2-byte samples at 44100 Hz stereo give
     * 176400. It converts byte counts to seconds and back in handleNewFrame.
     */
    private val timeToPosMultiplier =
        Rational((sampleSize * (outputFormat.sampleRate.toLong() * outputFormat.channelCount)).toLong())

    /**
     * Keyed by source uuid and replaced on each prepare; workers for uuids that are kept are
     * reused rather than recreated.
     */
    private var allWorkers = mapOf<ParcelUuid, AudioDecodeWorker>()
    /**
     * Each submitted SingleWorkerTask keeps one pool thread busy until it is canceled.
     */
    private val workerThreads = Executors.newFixedThreadPool(THREADS_COUNT)
    private var currentWorkTasks: List<SingleWorkerTask> = listOf()
    /**
     * Kept so finishCurrentWork can block until every running task has returned.
     */
    private var currentWorkFutures: List<Future<*>> = listOf()

    /**
     * Play window of each source; read by handleNewFrame and updated by handleSeekTo and by
     * leading-trim corrections.
     */
    private val audioParams = mutableMapOf<ParcelUuid, SingleAudioParams>()
    /**
     * Previously set audio sources, including the end source marker
     */
    private var audios = listOf<AVPlayerMusic.AudioSource>()
    /**
     * Fallback position for getLastPlayedPositionSec when no played timestamp is available.
     */
    private var lastSeekPosition = Rational()

    /**
     * Volatile because decoder threads read it in onDecoderFrameAvailable while the player thread
     * replaces the map.
     */
    @Volatile
    private var audioFormatters = mapOf<ParcelUuid, AudioFormatter>()

    /**
     * Processes [frame] which was read from media source.
     */
    private val onDecoderFrameAvailable: (AudioFrameParams) -> Unit = { frame ->
        audioFormatters[frame.uuid]?.also { formatter ->
            val formatterSamples: Iterable<AudioSamplesHolder> = if (frame.data.buffer.capacity() == 0) {
                // A zero-capacity buffer ends the stream. The formatter is drained with null, and
                // then an empty holder stamped with its last processed timestamp is appended, so
                // the end marker follows the tempo-adjusted data.
                buildList {
                    addAll(formatter.format(null))

                    val lastSampleHolder = frame.data.createCopy(formatter.lastProcessedTimestamp)
                    add(lastSampleHolder)
                }
            } else {
                formatter.format(frame.data)
            }

            // Each formatted holder becomes its own event; the decoder's frame is released
            // afterwards because only the formatter's holders are queued.
            formatterSamples.forEach { holder ->
                queue.put(OnFrameReceived(AudioFrameParams(frame.uuid, holder)))
            }
            frame.data.release()
        } ?: queue.put(OnFrameReceived(frame))
    }

    /**
     * Retrieves last position of the playback.
     * Falls back to the last seek position and then to 0 when no position is known
     */
    fun getLastPlayedPositionSec(): Rational =
        provideLastPlayedTimestamp().takeIf { it.num != -1L } ?: lastSeekPosition.takeIf { it.num != -1L } ?: Rational()

    /**
     * Event loop of the player thread; it ends only after a Release event.
     */
    override fun run() {
        while (true) {
            // Blocks until an event is available.
            when (val event = queue.take()) {
                is OnFrameReceived -> handleNewFrame(event.frame)
                is Flush -> mixer?.takeIf { it.isWaitingForBuffer }?.flush()
                is SeekTo -> {
                    // Order matters: stop the decoders first so no new frames arrive, then drop
                    // queued frames, then wait for downstream to drop output it already received.
                    finishCurrentWork()
                    clearPreviousEvents()
                    flushPreviousSamples()

                    mixer?.release()
                    // The seek caller waits on this latch, so it resumes once the old output is
                    // gone, before the new position is read.
                    event.latch.countDown()

                    // seek only when a valid next position is provided
                    val nextPositionSec = provideNextTimestamp()
                    // A negative position means no target was given; the mixer then stays released
                    // and nothing is resubmitted until the next event rebuilds it.
                    if (nextPositionSec.num >= 0) {
                        // Rebuilt from the current audioParams, so play windows computed for the
                        // present speed are kept.
                        mixer = mixer?.let {
                            AudioSourcesMixer(
                                audioParams.map { (uuid, params) ->
                                    AudioSourcesMixer.Source(
                                        sourceId = uuid,
                                        startSec = params.timelineStartSec,
                                        durationSec = params.timelineEndSec - params.timelineStartSec,
                                        volume = params.volume
                                    )
                                },
                                mixerBufferProvider,
                                onMixerNewFrame
                            )
                        }
                        // Fresh atempo formatters replace the cleared ones, so no tempo state from
                        // before the seek carries over.
                        audioFormatters = audioFormatters.mapValues { (_, formatter) ->
                            formatter.clear()
                            AudioFormatter(filterName = "atempo", filterParams = speedMultiplier.floatValue().toString())
                        }
                        // Seeks each worker and resubmits the decode tasks.
                        handleSeekTo(nextPositionSec)
                    }
                }
                is Prepare -> handlePrepare(event.audios)
                is SetSpeed -> handleSpeed(event.value)
                is Release -> {
                    // Stops the workers and the pool; breaking ends the thread.
                    releaseInternal()
                    break
                }
            }
        }
    }

    fun prepare(audios: List<AVPlayerMusic.AudioSource>) {
        // A newer Prepare replaces any pending Prepare, Flush or frames; pending SeekTo and
        // SetSpeed events stay queued.
        clearPreviousEvents(OnFrameReceived::class, Prepare::class, Flush::class)
        queue.put(Prepare(audios))
    }

    /**
     * Queues a seek operation
     */
    fun seekTo(latch: CountDownLatch) {
        // Older pending seeks are dropped and their latches counted down, so their waiters do not
        // block forever.
        clearPreviousEvents(OnFrameReceived::class, SeekTo::class, Flush::class)
        // Lets any ongoing retrieval of the next timestamp return early, so the queue is not held
        // up behind a stale request.
        cancelNextTimestampRetrieving()
        queue.put(SeekTo(latch))
    }

    /**
     * Flushes the mixer if it is waiting for a buffer
     */
    fun flush() {
        queue.put(Flush)
    }

    fun setSpeed(value: Float) {
        // The default call drops only decoded frames, which are stale after a speed change.
        clearPreviousEvents()
        queue.put(SetSpeed(value))
    }

    fun release() {
        // Everything but SetSpeed is dropped and seek latches are released, so Release is reached
        // quickly.
        clearPreviousEvents(OnFrameReceived::class, Prepare::class, SeekTo::class, Flush::class)
        queue.put(PlayerEvent.Release)
    }

    private fun handlePrepare(initialAudios: List<AVPlayerMusic.AudioSource>) {
        // END_SOURCE goes into params and the mixer, but not into the workers, which are built
        // from initialAudios only.
        val audios = initialAudios + AVPlayerMusic.AudioSource.END_SOURCE
        this.audios = audios
        // Read before teardown so playback resumes where it was.
        val lastPositionSec = getLastPlayedPositionSec()
        finishCurrentWork()
        clearPreviousEvents(OnFrameReceived::class, Flush::class)

        mixer?.release()
        flushPreviousSamples()

        recalculateAudioParams(audios, lastPositionSec)

        // stop unused workers
        val currentUuids = audios.map { it.uuid }.toSet()
        // Workers whose uuid is absent from the new list are stopped and released; the others are
        // reused by the map below.
        val unusedWorkers = allWorkers.filterKeys { uuid ->
            uuid !in currentUuids
        }
        for (worker in unusedWorkers.values) {
            worker.requestStop()
            worker.release()
        }

        // re-create decoders for a new data source for a new audio source id, reuse others decoders
        val workers = initialAudios.sortedBy { it.startOnTimelineMs }
            .map { audio -> allWorkers[audio.uuid] ?: createDecoder(audio) }
        // Workers are sorted by timeline start, so the round-robin split below spreads sources
        // that start early across threads.
        allWorkers = workers.associateBy { it.uuid }

        // Worker idx takes items idx, idx+workersCount, and so on. Counting true as 1, with 5
        // workers and 2 threads: baseSize 2, remainder 1; thread 0 gets workers 0,2,4 and thread 1
        // gets 1,3.
        val workersCount = THREADS_COUNT.coerceAtMost(workers.size)
        currentWorkTasks = if (workersCount > 0) {
            val baseSize = workers.size / workersCount
            val threadWithAdditionalWorkIndex = workers.size % workersCount

            (0 until workersCount).map { idx ->
                val itemsCount = baseSize + (threadWithAdditionalWorkIndex >= (idx + 1)).intValue()
                val chunk = (0 until itemsCount).map { listIdx ->
                    workers[listIdx * workersCount + idx]
                }

                // Each task registers buffer callbacks on its workers when constructed.
                SingleWorkerTask(chunk)
            }
        } else emptyList()

        // tasks are submitted in handleSeekTo
        handleSeekTo(lastPositionSec)
    }

    /**
     * Moves every worker to the source position that matches positionSec, then restarts decoding.
     */
    private fun handleSeekTo(positionSec: Rational) {
        lastSeekPosition = positionSec
        mixer?.resetPositionTo(positionSec)

        // Makes onMixerNewFrame re-anchor on the next mixed frame.
        previousProcessedTimestampSec = Rational(-1L)

        // Seek to a new position in each audio track and reset reading position in accordance with
        // new position in timeline. The parameters of playStartSec, sourceStartSec and sourceEndSec
        // are checked for every decoded frame. So the main idea is to change these
        // parameters only when the current position is changed either through from seek or as a result
        // of play.
        allWorkers.values.forEach { decoder ->
            val params = audioParams.getValue(decoder.uuid)
            (
                when {
                    // Example: timeline start 10, source start 3, position 12: 12-10+3 = 5 in
                    // source time. Before the window, decoding starts at the source start; after
                    // it, the worker is marked finished.
                    positionSec < params.timelineStartSec -> params.sourceStartSec
                    positionSec > params.timelineEndSec -> null
                    else -> positionSec - params.timelineStartSec + params.sourceStartSec
                }?.also { sourceStartSec ->
                    audioParams[decoder.uuid] = params.copy(playStartSec = sourceStartSec)
                    // playStartSec is updated together with the seek, so handleNewFrame trims
                    // output that decodes earlier than this point.
                    decoder.seekTo(sourceStartSec)
                } ?: decoder.markAsFinished()
            )
        }

        // Submitted only after all seeks, so no task decodes from an old position.
        currentWorkFutures = currentWorkTasks.map(workerThreads::submit)
        mixer?.flush()
    }

    /**
     * Rebuilds params, mixer and formatters for the new speed at the current position.
     */
    private fun handleSpeed(value: Float) {
        val lastPositionSec = getLastPlayedPositionSec()
        finishCurrentWork()

        mixer?.release()
        flushPreviousSamples()
        clearPreviousEvents(OnFrameReceived::class, Flush::class)

        // reset audio formatting before the new speed is applied
        audioFormatters.forEach {
            it.value.clear()
        }
        // Set before recalculateAudioParams because the new windows and formatters depend on it.
        speedMultiplier = Rational.from(value)
        recalculateAudioParams(audios, lastPositionSec)
        handleSeekTo(lastPositionSec)
    }

    /**
     * Creates SingleAudioParams for each audio source from [audios]
     * Creates AudioFormatter for each speed affected audio from [audios] when speed is not 1
     * Creates a new mixer for the recalculated sources
     */
    private fun recalculateAudioParams(
        audios: List<AVPlayerMusic.AudioSource>,
        fromPosSec: Rational
    ) {
        // Only speed-affected sources get shortened windows and formatters; the others keep their
        // original timing.
        val (audiosWithPitchAdjust, usualAudios) = audios.partition { it.isSpeedAffected }
        val usualParams = usualAudios.map {

            (it.uuid to SingleAudioParams(
                /* The same values for the playStartSec and the sourceStartSec has the same
                 * 'launch' effect on the internal algorithm of the decoding
                 */
                Rational(it.startOnSourceMs, 1000),
                Rational(it.startOnSourceMs, 1000),
                Rational(it.startOnSourceMs + it.effectDurationMs, 1000),
                Rational(it.startOnTimelineMs, 1000),
                Rational(it.startOnTimelineMs + it.effectDurationMs, 1000),
                it.volume
            ))
        }
        // Running total of time removed by earlier speed-affected sources; each later one is
        // shifted left by it.
        var positionCompensation: Rational = Rational()
        val pitchParams = audiosWithPitchAdjust.sortedBy { it.startOnTimelineMs }
            .map {

                val sourceStartSec = Rational(it.startOnSourceMs, 1000)
                val sourceEndSec = Rational(it.startOnSourceMs + it.effectDurationMs, 1000)

                val timelineStartSec = Rational(it.startOnTimelineMs, 1000) - positionCompensation
                var timelineEndSec = Rational(it.startOnTimelineMs + it.effectDurationMs, 1000) - positionCompensation

                // Position inside the source at fromPosSec, clamped to the source window.
                val currentSourceSec = when {
                    fromPosSec < timelineStartSec -> sourceStartSec
                    fromPosSec > timelineEndSec -> sourceEndSec
                    else -> fromPosSec - timelineStartSec + sourceStartSec
                }
                // the rest of the source is played faster or slower according to the speed
                val playEndSec = currentSourceSec + (sourceEndSec - currentSourceSec) / speedMultiplier

                val compensation = sourceEndSec - playEndSec
                positionCompensation += compensation
                timelineEndSec -= compensation
                it.uuid to SingleAudioParams(
                    sourceStartSec = sourceStartSec,
                    playStartSec = sourceStartSec,
                    sourceEndSec = playEndSec,
                    timelineStartSec = timelineStartSec,
                    timelineEndSec = timelineEndSec,
                    volume = it.volume
                )
            }
        with(audioParams) {
            clear()
            // The usual params are added last, so they win if the same uuid is in both lists.
            putAll(pitchParams + usualParams)
        }
        // Mixer sources are built from audioParams, so the source windows match those used by
        // handleNewFrame.
        val sources = audioParams.map { (uuid, params) ->
            AudioSourcesMixer.Source(
                sourceId = uuid,
                startSec = params.timelineStartSec,
                durationSec = params.timelineEndSec - params.timelineStartSec,
                volume = params.volume
            )
        }

        mixer = AudioSourcesMixer(sources, mixerBufferProvider, onMixerNewFrame)
        // At speed 1 the map is empty and frames skip formatting.
        audioFormatters = audiosWithPitchAdjust
            .filter { it.isSpeedAffected && speedMultiplier.floatValue() != 1f }
            .associate { audio ->
                audio.uuid to AudioFormatter(
                    filterName = "atempo",
                    filterParams = speedMultiplier.floatValue().toString()
                )
            }
    }

    /**
     * Workers are asked to stop before waiting on the tasks, the pool is shut down, and only after
     * onReleased are the workers released.
     */
    private fun releaseInternal() {
        allWorkers.values.forEach(AudioDecodeWorker::requestStop)
        finishCurrentWork()

        workerThreads.shutdown()
        mixer?.release()
        onReleased()
        allWorkers.values.forEach(AudioDecodeWorker::release)
    }

    /**
     * Creates decoder for the [audio] source
     */
    private fun createDecoder(audio: AVPlayerMusic.AudioSource): AudioDecodeWorker {
        // All workers decode to the same outputFormat, so timeToPosMultiplier holds for every
        // frame.
        return AudioDecodeWorker(
            context = context,
            uuid = audio.uuid,
            sourceUri = audio.playUri,
            outputFormat = outputFormat,
            decodersProvider = AudioDecodeWorkDecodersProvider.DEFAULT,
            onFrameAvailable = onDecoderFrameAvailable
        )
    }

    /**
     * Blocks the player thread until the consumer of onNewFrame counts down the latch.
     */
    private fun flushPreviousSamples() {
        val latch = CountDownLatch(1)
        onPreviousFramesCleared(latch)
        latch.await()
    }

    /**
     * Cancel wakes any waiting task, get waits for it to return, and reset lets the same task
     * objects be resubmitted by handleSeekTo.
     */
    private fun finishCurrentWork() {
        currentWorkTasks.forEach(SingleWorkerTask::cancel)
        currentWorkFutures.forEach(Future<*>::get)
        currentWorkTasks.forEach(SingleWorkerTask::reset)
    }

    /**
     * Drains the queue and puts back every event whose class is not listed, keeping their order.
     */
    private fun clearPreviousEvents(
        vararg skipEvents: KClass<out PlayerEvent> = arrayOf(OnFrameReceived::class)
    ) {
        val endEvents = mutableListOf<PlayerEvent>()
        queue.drainTo(endEvents)

        for (event in endEvents) {
            val hasToSkipEvent = event::class in skipEvents
            when {
                // Dropped frames release their buffers, and dropped seeks release their waiters.
                hasToSkipEvent && event is OnFrameReceived -> event.frame.data.release()
                hasToSkipEvent && event is SeekTo -> event.latch.countDown()
                !hasToSkipEvent -> queue.put(event)
            }
        }
    }

    /**
     * Processes new frame from [frame]:
     * 1. If the sample starts before the [playStartSec] its leading part is cut.
     * 2. If the sample ends after the [sourceEndSec] its trailing part is cut and an empty sample
     *    marking the end of the source is added.
     * 3. Adds the sample to the mixer.
     */
    private fun handleNewFrame(frame: AudioFrameParams) {
        // Frame timestamps are source time, and the mixer gets them relative to sourceStartSec.
        val timestampSec = frame.data.timestampSec
        val params = audioParams.getValue(frame.uuid)
        val sourceStartSec = params.sourceStartSec
        val playStartSec = params.playStartSec
        val sourceEndSec = params.sourceEndSec
        val buffer = frame.data.buffer
        // Buffer duration in seconds, equal to bytes divided by bytes per second.
        val durationSec = Rational(frame.data.buffer.limit().toLong(), timeToPosMultiplier.num)

        if (timestampSec < playStartSec) {
            val silenceDurationSec = playStartSec - timestampSec
            val silenceSizeBytes =
                (silenceDurationSec * timeToPosMultiplier).intValue()
            // Rounded down to whole frames, so channels stay aligned after the cut.
            val correctedSilenceSizeBytes = silenceSizeBytes - (silenceSizeBytes % (sampleSize * outputFormat.channelCount))
            // If the cut covers the whole buffer, the frame lies entirely before playStart and is
            // dropped.
            if (correctedSilenceSizeBytes < buffer.limit()) {
                val correctedPlayStartSec =
                    playStartSec - silenceDurationSec + Rational(correctedSilenceSizeBytes.toLong(), timeToPosMultiplier.num)
                val correctedSourceStartSec =
                    if (sourceStartSec > correctedPlayStartSec) {
                        audioParams[frame.uuid] =
                            params.copy(playStartSec = correctedPlayStartSec)
                        Rational()
                    } else {
                        correctedPlayStartSec - sourceStartSec
                    }
                // Slicing from this position leaves only the kept bytes.
                buffer.position(correctedSilenceSizeBytes)
                mixer?.addSamples(
                    frame.uuid,
                    frame.data.createCopy(correctedSourceStartSec, buffer.slice())
                )
            } else frame.data.release()
        } else if (timestampSec + durationSec >= sourceEndSec) {
            // Length of audio past sourceEndSec, trimmed by lowering the limit.
            val silenceDurationSec = timestampSec + durationSec - sourceEndSec
            val silenceSizeBytes =
                (silenceDurationSec * timeToPosMultiplier).intValue()
            val correctedSilenceSizeBytes = silenceSizeBytes - (silenceSizeBytes % (sampleSize * outputFormat.channelCount))
            if (correctedSilenceSizeBytes < buffer.limit()) {
                buffer.limit(buffer.limit() - correctedSilenceSizeBytes)
                val sample =
                    frame.data.createCopy(timestampSec - sourceStartSec, buffer)
                mixer?.addSamples(frame.uuid, sample)
                // An empty sample right after the trimmed data tells the mixer this source has
                // ended.
                val silenceSample = SimpleAudioSamplesHolder(
                    sample.timestampSec + Rational(buffer.limit().toLong(), timeToPosMultiplier.num),
                    ByteBuffer.allocate(0)
                )
                mixer?.addSamples(frame.uuid, silenceSample)
            } else frame.data.release()
        } else {
            // Frames fully inside the window pass through, rebased to source start.
            mixer?.addSamples(
                frame.uuid,
                frame.data.createCopy(timestampSec - sourceStartSec, buffer)
            )
        }
    }

    /**
     * A [Runnable] task represents decoding task, one per thread.
     * The [chunk] represents set of [AudioDecodeWorker] to decode in while loop.
     * Thread is running until [cancel] is called
     */
    private inner class SingleWorkerTask(private val chunk: List<AudioDecodeWorker>) : Runnable {
        /**
         * Volatile because cancel is called from the player thread while run checks it on a pool
         * thread.
         */
        @Volatile
        private var isCanceled = false
        /**
         * Number of chunk workers that have at least one free buffer; run sleeps while it is zero.
         */
        private val workersWithFreeBuffers = AtomicInteger(chunk.count { it.availableBuffers > 0 })
        private val lock = ReentrantLock()
        private val acquiredBuffersCondition = lock.newCondition()

        init {
            chunk.forEach { worker ->
                worker.setBufferQueueStatusCallback(object : AudioDecodeWorker.BufferQueueStatusCallback {

                    @Volatile
                    private var prevValue = worker.availableBuffers

                    override fun onNewStatus(freeBuffers: Int) {

                        // The counter changes only when a worker moves between zero and non-zero
                        // free buffers, so each worker adds at most 1.
                        if (prevValue == 0 && freeBuffers != 0 || prevValue != 0 && freeBuffers == 0) {
                            val signDiff = if (freeBuffers == 0) -1 else 1
                            if (workersWithFreeBuffers.addAndGet(signDiff) > 0) {
                                // If at least one decoder has at least one free buffer.
                                lock.withLock {
                                    // Wakes run whenever at least one worker can accept work.
                                    acquiredBuffersCondition.signalAll()
                                }
                            }
                        }

                        // Every status is stored, so the next transition check compares against
                        // the latest value.
                        prevValue = freeBuffers
                    }
                })
            }
        }

        override fun run() {
            // An empty chunk returns at once; otherwise the modulo below would divide by zero.
            if (chunk.isEmpty() == true) return
            var iter = 0
            while (!isCanceled) {
                // The unlocked check avoids taking the lock when buffers are available. The loop
                // inside rechecks under the lock, so a signal sent before await is not lost.
                if (!isCanceled && workersWithFreeBuffers.get() == 0) {
                    lock.withLock {
                        while (!isCanceled && workersWithFreeBuffers.get() == 0) {
                            acquiredBuffersCondition.await()
                        }
                    }
                }
                chunk[iter].apply {
                    if (availableBuffers > 0) {
                        // Workers without free buffers are skipped, and the loop keeps cycling
                        // through the chunk.
                        decode()
                    }
                }
                iter = (iter + 1) % chunk.size
            }
        }

        /**
         * Signals under the lock so a task blocked in await wakes and sees isCanceled.
         */
        fun cancel() {
            isCanceled = true
            lock.withLock {
                acquiredBuffersCondition.signalAll()
            }
        }

        /**
         * Called only after the future has completed, so the next run starts uncanceled.
         */
        fun reset() {
            isCanceled = false
        }
    }

    companion object {
        /**
         * Upper limit on decode threads; fewer tasks are made when there are fewer workers.
         */
        private const val THREADS_COUNT = 2
    }
}
