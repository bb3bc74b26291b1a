package com.fenriro.sdk.core.encoding

/**
 * Returned already started by AudioEncoderThreadFactory.startAndGet; data goes in via getSender.
 */
interface AudioEncoderThread {

    fun join()

    fun requestStop()

    fun getSender(): IAudioDataSender?

    interface EncoderListener {
        /**
         * Callback to inform when encoding finished
         */
        fun onAudioEncodingFinished()
    }
}
