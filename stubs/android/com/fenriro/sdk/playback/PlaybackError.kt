// Stand-in for the video-editor SDK (not served by any registry): what went wrong in the editor's player.
package com.fenriro.sdk.playback

sealed class PlaybackError(message: String?, cause: Throwable?) : Exception(message, cause) {

    /**
     * The player could not be started.
     */
    object Init : PlaybackError("The player could not be initialized", null)

    /**
     * An effect could not be rendered.
     */
    class Effects(cause: Throwable, message: String) : PlaybackError(message, cause)

    sealed class Video(message: String?, cause: Throwable?) : PlaybackError(message, cause) {
        /**
         * A video source could not be read or decoded.
         */
        class Source(message: String, cause: Throwable?) : Video(message, cause)
    }
}
