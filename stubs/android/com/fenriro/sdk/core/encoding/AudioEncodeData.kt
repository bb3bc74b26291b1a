// Stand-in for the video-editor SDK (not served by any registry): the audio sources of a recording
// and, for a buffered source, the audio file it is read from.
package com.fenriro.sdk.core.encoding

import android.net.Uri

class AudioEncodeData(
    val sourceParams: List<AudioEncodeSourceParams>,
    val audioUri: Uri?
) {
    companion object {
        /**
         * No audio at all.
         */
        @JvmStatic
        val empty = AudioEncodeData(emptyList(), null)

        /**
         * One buffered source fed from the given file.
         */
        @JvmStatic
        fun getSingleBufferSource(audioUri: Uri?): AudioEncodeData =
            AudioEncodeData(listOf(AudioEncodeSourceParams.BufferAudio()), audioUri)
    }
}
