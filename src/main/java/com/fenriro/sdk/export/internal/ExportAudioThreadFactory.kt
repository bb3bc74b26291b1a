/*
 * Builds the audio encoder thread used during export and supplies it with a formatter that changes
 * the tempo of the clip audio covered by speed effects. At construction, each speed effect is
 * split into one FormatterData per clip window it spans, keyed by the clip audio's uuid. The
 * thread then calls format for each sample holder. format finds the formatter whose time range
 * overlaps the holder, sends only the overlapping bytes through it, and returns any bytes outside
 * the range unchanged. A per-uuid offset keeps the difference between input and output duration,
 * so the timestamps of later unformatted samples are shifted to match.
 */
package com.fenriro.sdk.export.internal

import android.content.Context
import android.os.ParcelUuid
import com.fenriro.sdk.core.domain.Rational
import com.fenriro.sdk.core.encoding.AudioEncoderThread
import com.fenriro.sdk.core.encoding.AudioEncoderThreadFactory
import com.fenriro.sdk.core.encoding.MediaEncoderAudio
import com.fenriro.sdk.core.media.AudioSamplesHolder
import com.fenriro.sdk.core.media.RecordingParams
import com.fenriro.sdk.ve.effects.SpeedTimedEffect
import com.fenriro.sdk.ve.effects.music.MusicEffect
import com.fenriro.sdk.ve.media.AudioFormatter
import com.fenriro.sdk.ve.media.ContinuousAudioDecodeWork
import java.util.Stack

internal class ExportAudioThreadFactory(
    private val context: Context,
    private val audioEffects: List<MusicEffect>,
    private val videoAudios: List<MusicEffect>,
    private val speedEffects: Stack<SpeedTimedEffect>
) : AudioEncoderThreadFactory {

    private val audioFormatter = object : ContinuousAudioDecodeWork.AudioFormatter {

        // Effects are taken in startTotal order. Each effect yields one entry per window index
        // from startWindow to endWindow, and each entry gets its own AudioFormatter. Millisecond
        // times are turned into seconds. Example: windows 1..2 with startTime 1500 and endTime 800
        // give clip 1 the range 1.5s to Int.MAX_VALUE/1000 and clip 2 the range 0 to 0.8s. Windows
        // that are not valid indexes into videoAudios are dropped.
        private val formatters: Map<ParcelUuid, List<FormatterData>> =
            speedEffects
                .sortedBy { it.startTotal }
                .flatMap { effect ->
                    List(effect.endWindow - effect.startWindow + 1) { index ->
                        val window = effect.startWindow + index
                        val start = if (window == effect.startWindow) effect.startTime else 0
                        val end =
                            if (window == effect.endWindow) effect.endTime else Int.MAX_VALUE
                        val formatter = AudioFormatter(
                            filterName = "atempo",
                            filterParams = effect.speedValue.toString()
                        )
                        if (window >= 0 && window < videoAudios.size) {
                            FormatterData(
                                videoAudios[window].uuid,
                                Rational(start.toLong(), 1000L),
                                Rational(end.toLong(), 1000L),
                                formatter,
                                Rational.from(effect.speedValue)
                            )
                        } else {
                            null
                        }
                    }.filterNotNull()
                }.groupBy { it.uuid }

        // Holds the per-clip timestamp shift, which starts at zero. Only uuids of videoAudios have
        // an entry, so only those clips are ever formatted.
        private val timestampOffsets = videoAudios.map { audio -> audio.uuid to Rational() }.toMap().toMutableMap()

        override fun format(uuid: ParcelUuid, data: AudioSamplesHolder): List<AudioSamplesHolder> {
            // If there are no speed effects, or the uuid is not a clip audio, the holder is
            // returned as is, and its timestamp is not shifted either.
            if (formatters.isEmpty() || !timestampOffsets.contains(uuid)) {
                return listOf(data)
            }
            // Duration is measured from the bytes between position and limit, not from capacity.
            val duration = audioPosToSec(data.buffer.remaining())
            val offset = timestampOffsets.getValue(uuid)
            return getFormatter(uuid, data.timestampSec, duration)?.formatter?.let { formatter ->
                //last samples with empty buffer
                if (data.buffer.capacity() == 0) {
                    // A zero-capacity holder marks the end of the stream. The formatter is flushed
                    // with null, and the empty holder is appended with its shifted timestamp.
                    formatter.format(null)
                        .also { list ->
                            list.forEach { it.buffer.rewind() }
                            updateOffset(uuid, data, list)
                        } + data.createCopy(data.timestampSec - offset)
                } else {
                    when {
                        //before the formatter start time
                        data.timestampSec < getFormatter(uuid, data.timestampSec, duration)!!.startSec -> {
                            val delta = (getFormatter(uuid, data.timestampSec, duration)!!.startSec - data.timestampSec)
                            val sample = (delta * Rational(RecordingParams.getAudioSampleRate().toLong() * RecordingParams.getAudioFormatBytes() * RecordingParams.getChannelCount())).intValue()
                            val remainder = sample - sample % (RecordingParams.getChannelCount() * RecordingParams.getAudioFormatBytes())
                            data.buffer.position(remainder)
                            // Only the bytes from the start point onward are formatted, so
                            // updateOffset counts just that part. Afterwards data is narrowed to
                            // the unformatted head and appended after the formatted output.
                            formatter.format(data).also { list ->
                                list.forEach { it.buffer.rewind() }
                                updateOffset(uuid, data, list)
                                data.buffer.position(0)
                                data.buffer.limit(remainder)
                            } + data
                        }
                        //at time
                        data.timestampSec + duration < getFormatter(uuid, data.timestampSec, duration)!!.endSec -> {
                            // The whole holder lies inside the range. It is formatted entirely and
                            // released, and the offset grows by input duration minus output
                            // duration.
                            formatter.format(data).also { list ->
                                list.forEach { it.buffer.rewind() }
                                data.release()
                                updateOffset(uuid, data, list)
                            }
                        }
                        //after this formatter end
                        else -> {
                            // The holder runs past endSec. Lowering the limit by the overrun bytes
                            // hides the tail, the in-range part is formatted, and the formatter is
                            // flushed with null because its range ends here.
                            val delta = (data.timestampSec + duration) - getFormatter(uuid, data.timestampSec, duration)!!.endSec
                            val sample = (delta * Rational(RecordingParams.getAudioSampleRate().toLong() * RecordingParams.getAudioFormatBytes() * RecordingParams.getChannelCount())).intValue()
                            val remainder = sample - sample % (RecordingParams.getChannelCount() * RecordingParams.getAudioFormatBytes())
                            val savedLimit = data.buffer.limit()
                            data.buffer.limit(data.buffer.limit() - remainder)
                            val list = formatter.format(data) + formatter.format(null)

                            list.forEach { it.buffer.rewind() }
                            updateOffset(uuid, data, list)
                            // Restores the full buffer and moves position onto the tail, so the
                            // copy made below carries only the unformatted remainder.
                            data.buffer.limit(savedLimit)
                            data.buffer.position(data.buffer.limit() - remainder)
                            // The tail is timestamped where the last formatted holder ends (its
                            // timestamp plus its duration). If formatting produced nothing, the
                            // original timestamp is used.
                            val nextTimestamp = list.lastOrNull()?.let { holder -> holder.timestampSec + audioPosToSec(holder.buffer.remaining()) } ?: data.timestampSec
                            list + data.createCopy(nextTimestamp)
                        }
                    }
                }
            } ?: listOf(data.createCopy(data.timestampSec - offset))
        }

        // Clears every formatter of every clip. It is called through the formatter interface once
        // decoding is done.
        override fun release() {
            formatters.values.flatten().forEach {
                it.formatter.clear()
            }
        }

        // Returns the first entry, in startTotal order, whose range covers the holder or overlaps
        // it at all. The second condition also matches holders that straddle startSec or endSec.
        private fun getFormatter(
            uuid: ParcelUuid,
            timestamp: Rational,
            duration: Rational
        ): FormatterData? {
            return formatters[uuid]
                ?.find {
                    (it.startSec <= timestamp &&
                            it.endSec >= timestamp + duration) ||
                            (it.startSec < timestamp + duration && it.endSec > timestamp)
                }
        }

        private fun updateOffset(uuid: ParcelUuid, src: AudioSamplesHolder?, formatted: List<AudioSamplesHolder>) {
            val initial = src?.let { audioPosToSec(it.buffer.remaining()) } ?: Rational()
            val result = formatted.fold(Rational()) { acc, sampleData -> acc + audioPosToSec(sampleData.buffer.remaining()) }
            // Offset increases by input duration minus output duration. Example: speed 2 turns 1s
            // into 0.5s, adding 0.5s, so later unformatted samples are stamped 0.5s earlier.
            timestampOffsets[uuid] = timestampOffsets.getValue(uuid) + initial - result
        }

        // Converts a byte count to seconds as bytes divided by (sample rate × bytes per sample ×
        // channel count).
        private fun audioPosToSec(pos: Int) = Rational(pos.toLong(), RecordingParams.getAudioSampleRate().toLong() * RecordingParams.getAudioFormatBytes() * RecordingParams.getChannelCount())

    }

    override fun startAndGet(encoder: MediaEncoderAudio, listener: AudioEncoderThread.EncoderListener): AudioEncoderThread {
        // Music effects and clip audios are decoded together by one thread that shares this one
        // stateful formatter. The thread is started before it is returned.
        return ExportAudioThread(context, (audioEffects + videoAudios), encoder, listener, audioFormatter).apply {
            start()
        }
    }

    /**
     * One speed-effect range on one clip. startSec and endSec are in clip-local seconds, and speed
     * is kept as a Rational copy of the effect's speed value.
     */
    private data class FormatterData(
        val uuid: ParcelUuid,
        val startSec: Rational,
        val endSec: Rational,
        val formatter: AudioFormatter,
        val speed: Rational
    )
}
