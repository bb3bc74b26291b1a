/*
 * Finds the VideoResolution.Exact entry whose size matches the given value; each method falls back
 * differently when nothing matches.
 */
package com.fenriro.sdk.core.ext

import com.fenriro.sdk.core.VideoResolution

/**
 * Helper methods to operate with [VideoResolution]
 */
object VideoResolutionUtils {
    @JvmStatic
    fun findBitrate(sizeP: Int): Int {
        // Returns -1 when no Exact entry has this size.
        return VideoResolution.Exact.values().find { it.size == sizeP }?.bitrateBps ?: -1
    }

    @JvmStatic
    fun anyBySize(sizeP: Int): VideoResolution {
        return VideoResolution.Exact.values().find { it.size == sizeP } ?: VideoResolution.Original
    }

    @JvmStatic
    fun exactBySize(sizeP: Int): VideoResolution.Exact {
        // Unmatched sizes fall back to VGA240, never to Original.
        return VideoResolution.Exact.values().find { it.size == sizeP } ?: VideoResolution.Exact.VGA240
    }
}
