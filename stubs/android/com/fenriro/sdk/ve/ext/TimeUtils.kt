// Stand-in for the video-editor SDK (not served by any registry): time and PCM helpers of the editor.
package com.fenriro.sdk.ve.ext

import android.media.AudioFormat
import java.util.concurrent.TimeUnit

/**
 * Bytes one sample of one channel takes in the PCM [format] (an AudioFormat.ENCODING_* value); 16-bit
 * for unknown formats.
 */
fun getBytesPerSample(format: Int): Int = when (format) {
    AudioFormat.ENCODING_PCM_8BIT -> 1
    AudioFormat.ENCODING_PCM_24BIT_PACKED -> 3
    AudioFormat.ENCODING_PCM_32BIT, AudioFormat.ENCODING_PCM_FLOAT -> 4
    else -> 2
}

object TimeUtils {

    @JvmStatic
    fun getBytesPerSample(format: Int): Int = com.fenriro.sdk.ve.ext.getBytesPerSample(format)

    /**
     * Output duration in ns of [timeMs] source milliseconds played at [speed]; e.g. 1 ms at speed 2
     * gives 500_000 ns.
     */
    @JvmStatic
    fun milli2nanoWithSpeed(timeMs: Long, speed: Float): Long =
        (TimeUnit.MILLISECONDS.toNanos(timeMs) / speed).toLong()

    /**
     * Output duration in ns of [timeNs] source nanoseconds played at [speed].
     */
    @JvmStatic
    fun getCorrectedTime(timeNs: Int, speed: Float): Long = (timeNs / speed).toLong()
}
