package com.fenriro.sdk.ve.media

interface MediaDecoder {

    /**
     * Seek to specific [frameUs] with [mode].
     * Available seek modes depend on implementation.
     */
    fun seekTo(frameUs: Long, mode: SeekMode = SeekMode.PREVIOUS_SYNC)

    /**
     * Takes back a buffer by the index it was delivered with.
     */
    fun releaseBuffer(index: Int)
    /**
     * Continues to decode from the current position.
     */
    fun play(): PlayResult

    fun requestStop()

    fun clear()

    enum class PlayResult {
        FINISHED, FAILED, PAUSED
    }

    enum class SeekMode {
        PREVIOUS_SYNC, NEXT_SYNC
    }

}
