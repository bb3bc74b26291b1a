// Stand-in for the video-editor SDK (not served by any registry): which player engine plays the editor's videos.
package com.fenriro.sdk.playback

enum class PlayerType {
    /** ExoPlayer */
    EXO,

    /** The SDK's own decoders */
    AV;

    companion object {
        /**
         * The engine VePlaybackSdkKoinModule binds.
         */
        val DEFAULT = AV
    }
}
