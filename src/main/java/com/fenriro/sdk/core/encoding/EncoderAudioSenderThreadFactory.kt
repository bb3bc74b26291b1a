/*
 * Starts the handler-thread audio encoder, passing along the fixed list of source parameters given
 * at construction.
 */
package com.fenriro.sdk.core.encoding

class EncoderAudioSenderThreadFactory(private val sourceParams: List<AudioEncodeSourceParams>) :
    AudioEncoderThreadFactory {

    override fun startAndGet(
        encoder: MediaEncoderAudio, listener: AudioEncoderThread.EncoderListener
    ): AudioEncoderThread = EncoderHandlerThreadAudio.startThread(encoder, listener, sourceParams)
}
