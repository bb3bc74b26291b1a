// Stand-in for the video-editor SDK (not served by any registry): the video resolutions the
// editor records, trims and exports in. Exact holds the fixed sizes (the shorter side in pixels)
// with the bitrate used for that size; Original keeps the source size; Optimal lets the device's
// hardware class choose.
package com.fenriro.sdk.core

sealed interface VideoResolution {

    enum class Exact(val size: Int, val bitrateBps: Int) : VideoResolution {
        VGA240(240, 800_000),
        VGA360(360, 1_500_000),
        VGA480(480, 2_500_000),
        HD(720, 5_000_000),
        FHD(1080, 10_000_000)
    }

    object Original : VideoResolution

    object Optimal : VideoResolution
}
