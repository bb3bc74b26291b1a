// Stand-in for the video-editor SDK (not served by any registry): performance classes of a
// device, ordered from the weakest to the strongest, each with the resolution that suits it.
package com.fenriro.sdk.core

enum class HardwareClass(val optimalResolution: VideoResolution.Exact) {
    PERF_C1_LOW(VideoResolution.Exact.VGA360),
    PERF_C2_LOW_MEDIUM(VideoResolution.Exact.VGA480),
    PERF_C3_MEDIUM(VideoResolution.Exact.HD),
    PERF_C4_HIGH(VideoResolution.Exact.FHD)
}
