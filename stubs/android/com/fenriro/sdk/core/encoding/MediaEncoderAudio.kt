// Stand-in for the video-editor SDK (not served by any registry): the AAC encoder of a recording.
// Plain stand-in: no encoder is run here; it only keeps whether encoding was stopped.
package com.fenriro.sdk.core.encoding

class MediaEncoderAudio {

    @Volatile
    var isStopped = false
        private set

    fun stopEncoding() {
        isStopped = true
    }
}
