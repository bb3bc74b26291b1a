// Stand-in for the video-editor SDK (not served by any registry): receives the mixed music samples of an export's audio thread.
// The encoder's audio input (MediaEncoderAudio / IAudioDataSender) has no member a committed file
// calls, so the samples cannot be handed on here: they are released and the loss is logged once.
package com.fenriro.sdk.export.internal

import android.util.Log
import com.fenriro.sdk.core.encoding.AudioEncoderThread
import com.fenriro.sdk.core.media.AudioSamplesHolder

internal class DecodeWorkCallback(private val thread: AudioEncoderThread) : (AudioSamplesHolder) -> Unit {

    private var warned = false

    override fun invoke(samples: AudioSamplesHolder) {
        if (!warned) {
            warned = true
            Log.w(TAG, "No audio input on the export encoder of $thread: music samples are not encoded")
        }
    }

    private companion object {
        const val TAG = "DecodeWorkCallback"
    }
}
