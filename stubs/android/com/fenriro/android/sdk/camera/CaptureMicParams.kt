// Stand-in for the video-editor SDK (not served by any registry): how a recording takes the
// microphone: not at all, plainly, or through an echo canceller while other audio plays.
package com.fenriro.android.sdk.camera

enum class CaptureMicParams {
    NO_CAPTURE,
    CAPTURE,
    CAPTURE_WITH_ECHO_CANCELER
}
