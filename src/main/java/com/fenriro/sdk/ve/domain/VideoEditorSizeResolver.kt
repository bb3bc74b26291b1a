/*
 * Picks the output video resolution the editor license allows and turns it into a pixel Size for a
 * given aspect ratio. Both public methods first pass the requested resolution through
 * resolveByToken, which reads the license state on every call. resolveSize then hands that
 * resolution's size value to provideForAspect, which builds width and height and rounds each up to
 * an even number. When the aspect is zero or outside the middle band, or a side comes out as zero,
 * provideForAspect falls back to the provider's aspect ratio in the same orientation.
 */
package com.fenriro.sdk.ve.domain

import android.util.Size
import com.fenriro.sdk.core.AspectRatio
import com.fenriro.sdk.core.MediaSizeResolver
import com.fenriro.sdk.core.VideoResolution
import com.fenriro.sdk.core.domain.AspectRatioProvider
import com.fenriro.sdk.core.getForOrientation
import com.fenriro.sdk.core.isVerticalOrientation
import com.fenriro.sdk.token.storage.license.EditorLicenseManager
import kotlin.LazyThreadSafetyMode
import kotlin.math.roundToInt

/**
 * Video size resolver based on [EditorLicenseManager]
 */
class VideoEditorSizeResolver(
    private val aspectRatioProvider: AspectRatioProvider,
) : MediaSizeResolver {

    /**
     * Read from the license on each access, so a license change is seen by the next resolve call.
     */
    private val supportsFHD get() = EditorLicenseManager.getLicense().supportsFHD

    override fun resolveSize(
        resolution: VideoResolution.Exact,
        aspectRatio: AspectRatio,
    ): Size {
        return provideForAspect(resolveByToken(resolution).size, aspectRatio)
    }

    override fun resolveResolution(resolution: VideoResolution.Exact): VideoResolution.Exact {
        return resolveByToken(resolution)
    }

    /**
     * Expiry is checked first and wins: an expired token yields VGA360 even if FHD is supported.
     * Without FHD, anything ranked above HD is capped at HD and lower values pass through. With
     * FHD and a valid token the input is returned unchanged.
     */
    private fun resolveByToken(resolution: VideoResolution.Exact): VideoResolution.Exact {
        var modifiedResolution = resolution

        when {
            // In case token is expired we use VideoResolution.VGA360
            EditorLicenseManager.isTokenExpired() ->
                modifiedResolution = VideoResolution.Exact.VGA360

            !supportsFHD ->
                // Without FHD support the resolution is limited to VideoResolution.HD
                modifiedResolution = if (resolution > VideoResolution.Exact.HD) {
                    VideoResolution.Exact.HD
                } else resolution
        }
        return modifiedResolution
    }

    private fun provideForAspect(size: Int, aspectRatio: AspectRatio): Size {
        val initialSize = size
        val fixedSize = initialSize.toDouble()

        // An aspect of exactly 0.0 is treated as unset and replaced by the provider's aspect.
        val currentValueAspectRatio = aspectRatio.aspect
            .takeIf { currentValueAspectRatio -> currentValueAspectRatio != 0.0 }
            ?: aspectRatioProvider.provide().aspect

        // Computed only when an outer branch or the zero check below reads it, by re-running this
        // method with the provider's ratio for the same orientation.
        val roundSize by lazy(mode = LazyThreadSafetyMode.NONE) {
            // fallback size uses the provider's aspect ratio in the same orientation
            aspectRatioProvider.provide().getForOrientation(aspectRatio.isVerticalOrientation())
                .let { fallbackAspectRatio ->
                    provideForAspect(size, fallbackAspectRatio)
                }
        }
        // Ratios above 0.5 and below 2 keep size as the short side: for size 720, aspect 0.5625
        // gives 720 x 1280 and aspect 1.7778 gives 1280 x 720. Outside that band the long side
        // comes from the fallback size and the short side from the ratio.
        val resolution = when {
            currentValueAspectRatio <= 0.5 -> {
                val deviceResolutionWidth = roundSize.height.toDouble()
                val resizedHeight = deviceResolutionWidth
                deviceResolutionWidth * currentValueAspectRatio to resizedHeight
            }

            currentValueAspectRatio < 1.0 -> {
                val deviceResolutionWidth = fixedSize
                val resizedHeight = fixedSize
                deviceResolutionWidth to resizedHeight / currentValueAspectRatio
            }

            currentValueAspectRatio < 2.0 -> {
                val deviceResolutionWidth = fixedSize
                val resizedHeight = fixedSize
                deviceResolutionWidth * currentValueAspectRatio to resizedHeight
            }

            else -> {
                val deviceResolutionWidth = roundSize.width.toDouble()
                val resizedHeight = deviceResolutionWidth
                deviceResolutionWidth to resizedHeight / currentValueAspectRatio
            }
        }

        // Odd values are raised by one, so 1279 becomes 1280. A zero width or height returns the
        // fallback size instead.
        return Size(resolution.first.roundToInt().scaleToEven(), resolution.second.roundToInt().scaleToEven())
            .takeIf { size -> size.width != 0 && size.height != 0 }
            ?: roundSize
    }

    private fun Int.scaleToEven(): Int = if (this % 2 == 1) this + 1 else this
}
