package com.fenriro.sdk.ve.media

import android.content.Context
import android.os.ParcelUuid
import com.fenriro.sdk.core.domain.Rational
import com.fenriro.sdk.core.ext.intValue
import com.fenriro.sdk.core.media.AudioSamplesHolder
import com.fenriro.sdk.core.media.AudioSourcesMixer
import com.fenriro.sdk.core.media.RecordingParams
import com.fenriro.sdk.ve.effects.music.MusicEffect
import com.fenriro.sdk.ve.ext.TimeUtils
import com.fenriro.sdk.ve.processing.AudioDecodeWorker
import com.fenriro.sdk.ve.processing.AudioFrameParams
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread

/**
 * Decodes all music audio tracks and mixes them into single audio data
 *
 * - get audios list and output format
 * - split audios into a few chunks
 * - for each chunk create a separate thread that will read music and pass it to mixer
 * - the calling thread takes data from all chunks and mixes it into final signal
 */
class ContinuousAudioDecodeWork(
    context: Context,
    audios: List<MusicEffect>,
    private val onNewData: (AudioSamplesHolder) -> Unit,
    private val audioFormatter: AudioFormatter = AudioFormatter.DEFAULT,
) {
    interface AudioFormatter {
        /**
         * Formats decoded samples of the given track, returned list may be empty
         */
        fun format(uuid: ParcelUuid, data: AudioSamplesHolder): List<AudioSamplesHolder>

        /**
         * Releases internal resources, called when decoding finishes
         */
        fun release()

        companion object {
            val DEFAULT = object : AudioFormatter {
                override fun format(uuid: ParcelUuid, data: AudioSamplesHolder): List<AudioSamplesHolder> = listOf(data)
                override fun release() {}
            }
        }
    }

    private val mixer = AudioSourcesMixer(
        audios.map { entry -> AudioSourcesMixer.Source(entry.uuid, Rational(entry.startOnTimelineMs, 1000L), Rational(entry.effectDurationMs, 1000L), entry.volume) },
        listener = ::processSamples
    )

    /**
     * The capacity is effectively unbounded, so put() from decode threads does not block on a slow
     * mixer.
     */
    private val queue: BlockingQueue<AudioFrameParams> = LinkedBlockingQueue(Int.MAX_VALUE)

    private val outputFormat = AudioDecoder.Format(RecordingParams.getAudioFormatEncoding(), RecordingParams.getChannelCount(), RecordingParams.getAudioSampleRate())
    private val audioParams = audios.map { sound ->
        val startSec = Rational(sound.startOnSourceMs, 1000L)
        // The source range runs from startOnSourceMs to startOnSourceMs plus
        // normalSpeedEffectDurationMs. The adjusted start begins equal to the range start and may
        // be moved back when the first frame is cropped.
        sound.uuid to SingleAudioParams(startSec, Rational(sound.startOnSourceMs + sound.normalSpeedEffectDurationMs, 1000L), startSec)
    }
        .toMap()
        .toMutableMap()

    private val sampleSize = TimeUtils.getBytesPerSample(outputFormat.format)
    /**
     * Bytes per second of output. At 48000 Hz, stereo, 2-byte samples this is 192000.
     */
    private val timeToPosMultiplier = Rational(outputFormat.sampleRate.toLong() * outputFormat.channelCount * sampleSize)

    private val allWorkers: Map<ParcelUuid, AudioDecodeWorker>

    private val workerChunks: List<MutableList<AudioDecodeWorker>>

    init {
        val workers = audios
            .sortedBy { it.startOnSourceMs }
            .map { sound ->
                AudioDecodeWorker(context, sound.uuid, sound.playUri, outputFormat, AudioDecodeWorkDecodersProvider.DEFAULT, this::onNewFrameReceived).also {
                    it.seekTo(Rational(sound.startOnSourceMs, 1000L))
                }
            }
        allWorkers = workers.associateBy { it.uuid }

        // One decode thread per chunk: processor count minus two, at least two, but never more
        // than the number of tracks (one thread when there are no tracks). With 8 cores and 3 tracks this gives 3 threads.
        val threads = (Runtime.getRuntime().availableProcessors() - 2).coerceAtLeast(MIN_THREADS_COUNT).coerceAtMost(workers.size).coerceAtLeast(1)
        val divide = workers.size / threads
        val rem = workers.size % threads

        // workers are distributed among chunks in round-robin order
        workerChunks = (0 until threads).map {
            // The first rem chunks take one extra worker. With 5 workers and 2 threads, chunk 0
            // holds indices 0, 2, 4 and chunk 1 holds 1, 3.
            val chunkSize = divide + (rem >= it + 1).intValue()
            (0 until chunkSize).map { chunk -> workers[chunk * threads + it] }.toMutableList()
        }
    }

    @Volatile
    var isStopRequested: Boolean = false
        private set

    fun decode() {
        val threads = workerChunks.map { workers ->
            // split decode to separate threads
            thread {
                while (workers.isNotEmpty()) {
                    // Workers that return anything other than FINISHED stay in the list and are
                    // polled again, so a thread ends only when all its tracks are finished.
                    workers.removeAll { it.decode() == MediaDecoder.PlayResult.FINISHED }
                }
            }
        }

        // This thread mixes while the decode threads run. The loop exits only when the queue is
        // empty and no decode thread is alive.
        while (true) {
            val decodeFinished = threads.none { it.isAlive }
            val frame = queue.poll()
            if (frame != null) {
                mixer.addSamples(frame.uuid, frame.data)
            } else if (decodeFinished) {
                break
            }
        }

        // The mixer's remaining samples are flushed only for a full run. After a stop they are
        // released instead of being handed to onNewData.
        if (!isStopRequested) {
            mixer.flush()
        } else {
            mixer.release()
        }

        // Workers and the formatter are released only after every decode thread has ended.
        allWorkers.values.forEach { it.release() }
        audioFormatter.release()
    }

    fun requestStop() {
        isStopRequested = true
        allWorkers.values.forEach { it.requestStop() }
    }

    /**
     * Crop received buffer by start & end range if possible
     */
    private fun onNewFrameReceived(frame: AudioFrameParams) {
        val timestamp = frame.data.timestampSec
        val params = audioParams.getValue(frame.uuid)
        val rangeStartTimeSec = params.startSec
        val adjustedStartTimeSec = params.adjustedStartSec
        val rangeEndTimeSec = params.endSec
        val buffer = frame.data.buffer
        // Frame length in seconds is limit divided by bytes per second. 19200 bytes at 192000 B/s
        // is 0.1 s.
        val duration = Rational(buffer.limit().toLong(), timeToPosMultiplier.num)

        val croppedData = when {
            buffer.capacity() == 0 -> {
                frame.data.createCopy(timestamp - adjustedStartTimeSec, buffer)
            }

            timestamp < rangeStartTimeSec -> {
                val deltaSec = rangeStartTimeSec - timestamp
                // Rounded down to a whole frame (sampleSize * channelCount bytes), so channels
                // stay aligned.
                val targetPosition = (deltaSec * timeToPosMultiplier).toInt().let { pos -> pos - (pos % (sampleSize * outputFormat.channelCount)) }

                when {
                    targetPosition < buffer.limit() -> {
                        // calculate how many output time we skipped before start range point to adjust audio timeline
                        val ts = adjustedStartTimeSec - deltaSec + Rational(targetPosition.toLong(), timeToPosMultiplier.num)
                        audioParams[frame.uuid] = params.copy(adjustedStartSec = ts)

                        buffer.position(targetPosition)
                        frame.data.createCopy(Rational(), buffer.slice())
                    }
                    else -> null
                }
            }

            timestamp + duration < rangeEndTimeSec -> {
                frame.data.createCopy(timestamp - adjustedStartTimeSec, buffer)
            }

            else -> {
                // This frame reaches the range end, so this track's worker is told to stop. The
                // overlap past the end is trimmed, rounded down to whole frames.
                allWorkers.getValue(frame.uuid).requestStop()

                val timestampOverlap = timestamp + duration - rangeEndTimeSec
                val overlap = (timestampOverlap * timeToPosMultiplier).toInt().let { pos -> pos - (pos % (sampleSize * outputFormat.channelCount)) }
                when {
                    // The limit is lowered in place; a frame lying wholly past the end is dropped.
                    overlap < buffer.limit() -> frame.data.createCopy(timestamp - adjustedStartTimeSec, buffer.also { it.limit(it.limit() - overlap) })
                    else -> null
                }
            }
        }

        croppedData?.let { data ->
            audioFormatter.format(frame.uuid, data).forEach {
                queue.put(AudioFrameParams(frame.uuid, it))
            }
        } ?: frame.data.release()
    }

    /**
     * Pass data to callback if render not stopped by user
     * otherwise just release data buffer
     */
    private fun processSamples(data: AudioSamplesHolder) {
        if (!isStopRequested) {
            onNewData(data)
        } else {
            data.release()
        }
    }

    companion object {
        private const val MIN_THREADS_COUNT = 2
    }
}
