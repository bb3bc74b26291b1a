// Stand-in for the video-editor SDK (not served by any registry): audio samples in a buffer of
// their own; nothing has to be given back on release.
package com.fenriro.sdk.core.media

import com.fenriro.sdk.core.domain.Rational
import java.nio.ByteBuffer

class SimpleAudioSamplesHolder(
    override val timestampSec: Rational,
    override val buffer: ByteBuffer
) : AudioSamplesHolder {

    override fun release() = Unit

    override fun createCopy(timestampSec: Rational, buffer: ByteBuffer): AudioSamplesHolder =
        SimpleAudioSamplesHolder(timestampSec, buffer)
}
