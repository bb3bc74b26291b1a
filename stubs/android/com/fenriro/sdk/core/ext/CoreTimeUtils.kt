// Stand-in for the video-editor SDK (not served by any registry): conversions between the time
// units the SDK uses (nanoseconds, microseconds, milliseconds, seconds).
package com.fenriro.sdk.core.ext

import java.util.Locale
import java.util.concurrent.TimeUnit

object CoreTimeUtils {

    @JvmStatic
    fun nano2milli(timeNs: Long): Int = TimeUnit.NANOSECONDS.toMillis(timeNs).toInt()

    @JvmStatic
    fun nano2sec(timeNs: Long): Double = timeNs / NANOS_IN_SECOND

    @JvmStatic
    fun micro2milli(timeUs: Long): Long = TimeUnit.MICROSECONDS.toMillis(timeUs)

    @JvmStatic
    fun micro2sec(timeUs: Long): Double = timeUs / MICROS_IN_SECOND

    @JvmStatic
    fun milli2nano(timeMs: Long): Long = TimeUnit.MILLISECONDS.toNanos(timeMs)

    @JvmStatic
    fun milli2micro(timeMs: Long): Long = TimeUnit.MILLISECONDS.toMicros(timeMs)

    @JvmStatic
    fun milli2sec(timeMs: Long): Double = timeMs / MILLIS_IN_SECOND

    @JvmStatic
    fun milli2sec(timeMs: Int): Double = timeMs / MILLIS_IN_SECOND

    /**
     * Nanoseconds as milliseconds with three decimals, e.g. 1_234_567 gives "1.235".
     */
    @JvmStatic
    fun formatNsToMs(timeNs: Long): String = String.format(Locale.US, "%.3f", timeNs / NANOS_IN_MILLI)

    private const val NANOS_IN_SECOND = 1_000_000_000.0
    private const val NANOS_IN_MILLI = 1_000_000.0
    private const val MICROS_IN_SECOND = 1_000_000.0
    private const val MILLIS_IN_SECOND = 1_000.0
}

fun Long.milli2micro(): Long = CoreTimeUtils.milli2micro(this)
