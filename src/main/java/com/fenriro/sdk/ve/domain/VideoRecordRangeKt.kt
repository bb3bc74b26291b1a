@file:JvmName("VideoRecordRangeKt")

package com.fenriro.sdk.ve.domain

import com.fenriro.sdk.core.media.VideoDetails

/**
 * Each call gets a fresh random mediaId and default drawParams.
 */
fun VideoDetails.toVideoRecordRange(): VideoRecordRange = VideoRecordRange(
    durationMs = durationMs,
    speed = speed,
    sourceUri = sourceUri,
    mimeType = mimeType,
    playFromMs = playFromMs,
    playToMs = playToMs,
    rotation = rotation,
    type = type
)

/**
 * Speed is ignored, and an empty list gives 0.
 */
fun List<VideoRecordRange>.calculateDuration(): Long = sumOf { it.providePlaybackDurationMs() }

fun List<VideoRecordRange>.toDurationList(): List<Long> = map { it.providePlaybackDurationMs() }
