// Stand-in for the video-editor SDK (not served by any registry): the thread feeding a recording's
// audio encoder. Plain stand-in: no audio is captured or encoded; the thread runs until a stop is
// requested, then stops the encoder and reports that audio encoding finished.
package com.fenriro.sdk.core.encoding

import java.util.concurrent.CountDownLatch

object EncoderHandlerThreadAudio {

    private class SenderThread(
        private val encoder: MediaEncoderAudio,
        private val listener: AudioEncoderThread.EncoderListener,
        val sourceParams: List<AudioEncodeSourceParams>
    ) : Thread("EncoderHandlerThreadAudio"), AudioEncoderThread {

        private val stopRequested = CountDownLatch(1)

        private val sender = object : IAudioDataSender {}

        override fun run() {
            stopRequested.await()
            encoder.stopEncoding()
            listener.onAudioEncodingFinished()
        }

        override fun requestStop() {
            stopRequested.countDown()
        }

        override fun getSender(): IAudioDataSender = sender
    }

    fun startThread(
        encoder: MediaEncoderAudio,
        listener: AudioEncoderThread.EncoderListener,
        sourceParams: List<AudioEncodeSourceParams>
    ): AudioEncoderThread = SenderThread(encoder, listener, sourceParams).apply { start() }
}
