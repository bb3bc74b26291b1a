/*
 * Maps durations and positions between source time and timeline time, using only the speed effects
 * that are finished. Each function intersects its own range with every finished effect's
 * startTotal..endTotal span. Each overlap is rescaled by that effect's speedValue, and any time
 * outside the effects is counted unchanged.
 */
package com.fenriro.sdk.ve.ext

import com.fenriro.sdk.ve.effects.SpeedTimedEffect

import kotlin.math.max
import kotlin.math.min

/**
 * Calculates the duration of the effect with duration [durationMs] that starts at [startOnTimelineMs]
 * on the current timeline, taking the finished speed effects into account
 *
 * @param speedEffects The speed effects applied on the timeline.
 * @param durationMs The duration of the media with the specified effects.
 * @param startOnTimelineMs The time to start applying the effect.
 */
fun getEffectDurationWithSpeedEffects(
    speedEffects: List<SpeedTimedEffect>,
    durationMs: Long,
    startOnTimelineMs: Long
): Long {
    // With an empty effect list the result is simply durationMs.
    var sourceDurationLeftToAdjust = durationMs
    // Considering source may be started in the middle of the speed effect
    var totalDuration = speedEffects.minOfOrNull { it.startTotal - startOnTimelineMs }?.coerceAtLeast(0L) ?: 0L
    sourceDurationLeftToAdjust -= totalDuration

    val timedEffectsRange = startOnTimelineMs..(startOnTimelineMs + durationMs)
    // Example: one finished effect 1000..3000 at speed 2, durationMs 5000, start 0. The total
    // starts at 1000 with 4000 left. The overlap is 1000..3000, and the effect adds 2000 while
    // using 1000 of source, leaving 3000. The result is 6000.
    speedEffects.filterNot { it.isNotFinished }.forEach { speedEffect ->
        val realSpeedEffectDuration = speedEffect.run {
            startTotal..endTotal
        }

        val intersectedDuration =
            max(timedEffectsRange.first, realSpeedEffectDuration.first)..min(
                timedEffectsRange.last,
                realSpeedEffectDuration.last
            )
        // A range with first greater than last means there is no overlap. Effects that only touch
        // at one point still pass, with a zero-length overlap.
        if (intersectedDuration.isEmpty()) return@forEach

        val intersectedDurationDiff = intersectedDuration.last - intersectedDuration.first
        val speed = speedEffect.speedValue
        var effectDiffValue = if (speed > 1) {
            realSpeedEffectDuration.last - intersectedDuration.first
        } else {
            intersectedDurationDiff
        }
        val durationLeft = sourceDurationLeftToAdjust - (effectDiffValue / speed).toLong()
        // In case when effect duration < source duration
        if (durationLeft <= 0) {
            effectDiffValue = (sourceDurationLeftToAdjust * speed).toLong()
        }
        totalDuration += effectDiffValue
        sourceDurationLeftToAdjust = durationLeft.coerceAtLeast(0)
    }
    return totalDuration + sourceDurationLeftToAdjust
}

/**
 * Adjusts the position [initialPositionMs] from the start of the media source that starts at [offsetMs]
 * on the current timeline according to the finished speed effects
 *
 * @param speedEffects The speed effects applied on the timeline.
 * @param initialPositionMs Timestamp from the start of the media source
 * @param offsetMs Offset to start
 */
fun getAdjustedPositionWithSpeedEffects(
    speedEffects: List<SpeedTimedEffect>,
    initialPositionMs: Long,
    offsetMs: Long = 0,
): Long {
    // Example: a finished effect 1000..3000 at speed 2 with position 4000 and offset 0 gives an
    // overlap of 2000. That contributes 1000, and the other 2000 stays as it is, for a result of
    // 3000.
    var timestampInEditor = 0L
    val timedEffectsRange = offsetMs..(offsetMs + initialPositionMs)
    var positionWithoutSpeedEffects = initialPositionMs
    speedEffects.filterNot { it.isNotFinished }.forEach { speedEffect ->
        val realRemoveSpeedEffectDuration = speedEffect.run {
            startTotal..endTotal
        }
        val intersectedDuration =
            max(timedEffectsRange.first, realRemoveSpeedEffectDuration.first)..min(
                timedEffectsRange.last,
                realRemoveSpeedEffectDuration.last
            )
        if (intersectedDuration.isEmpty()) return@forEach

        val intersectedDurationDiff = intersectedDuration.last - intersectedDuration.first
        timestampInEditor += (intersectedDurationDiff / speedEffect.speedValue).toLong()
        positionWithoutSpeedEffects -= intersectedDurationDiff
    }
    return timestampInEditor + positionWithoutSpeedEffects
}
