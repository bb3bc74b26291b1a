@file:JvmName("AVPlayerAudioToVideoSyncKt")

package com.fenriro.sdk.playback.internal.avplayer

import com.fenriro.sdk.core.domain.Rational

/**
 * Max allowed latency in milliseconds between audio and video
 */
internal const val MAX_LATENCY_MS = 70L

/**
 * Min allowed latency in milliseconds between audio and video.
 * Used in wait conditions in [AVPlayerAudioToVideoSync].
 */
internal const val MIN_LATENCY_MS = 16L

/**
 * Converts a timestamp in seconds to milliseconds, for example 1/2 s to 500.
 */
internal val ONE_SEC_MS_Q = Rational(1000L, 1L)
