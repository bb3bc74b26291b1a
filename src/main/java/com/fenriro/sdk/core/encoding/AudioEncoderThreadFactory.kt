/*
 * Declares how an audio encoder thread is started and handed back.
 */
package com.fenriro.sdk.core.encoding

interface AudioEncoderThreadFactory {

    fun startAndGet(encoder: MediaEncoderAudio, listener: AudioEncoderThread.EncoderListener): AudioEncoderThread
}
