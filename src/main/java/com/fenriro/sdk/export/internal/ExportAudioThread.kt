/*
 * Runs audio export on its own thread. run decodes every given music effect through one
 * ContinuousAudioDecodeWork, then stops the encoder and notifies the listener. The decode work is
 * created lazily, and requestStop goes to that same instance.
 */
package com.fenriro.sdk.export.internal

import android.content.Context
import com.fenriro.sdk.core.encoding.AudioEncoderThread
import com.fenriro.sdk.core.encoding.IAudioDataSender
import com.fenriro.sdk.core.encoding.MediaEncoderAudio
import com.fenriro.sdk.ve.effects.music.MusicEffect
import com.fenriro.sdk.ve.media.ContinuousAudioDecodeWork

/**
 * audios and audioFormatter are handed to the decode work; encoder and listener are used only
 * after decoding returns.
 */
internal class ExportAudioThread(
    context: Context,
    audios: List<MusicEffect>,
    private val encoder: MediaEncoderAudio,
    private val listener: AudioEncoderThread.EncoderListener,
    private val audioFormatter: ContinuousAudioDecodeWork.AudioFormatter
) : Thread(), AudioEncoderThread {

    /**
     * The lazy instance is shared by run and requestStop, so a stop request before the thread
     * starts reaches the object that run will decode with.
     */
    private val decodeWork by lazy {
        ContinuousAudioDecodeWork(
            context,
            audios,
            DecodeWorkCallback(this),
            audioFormatter
        )
    }

    override fun run() {
        // Blocks until decoding returns; if it throws, the encoder is not stopped and the listener
        // is not called.
        decodeWork.decode()
        // The encoder is stopped before the listener hears of it, so the listener sees a finished
        // encoder.
        encoder.stopEncoding()
        listener.onAudioEncodingFinished()
    }

    /**
     * This thread offers no data sender, so callers must handle null.
     */
    override fun getSender(): IAudioDataSender? = null

    override fun requestStop() {
        decodeWork.requestStop()
    }
}
