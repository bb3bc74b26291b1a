package com.fenriro.sdk.core.media

import com.fenriro.sdk.core.domain.Rational
import java.nio.ByteBuffer

/**
 * Holds audio samples
 */
interface AudioSamplesHolder: ReleasableObject {
    /**
     * Audio sample ByteBuffer
     */
    val buffer: ByteBuffer

    /**
     * Sample timestamp measured in seconds as a rational number
     */
    val timestampSec: Rational

    /**
     * By default passes this holder's own buffer; give another to replace the samples.
     */
    fun createCopy(timestampSec: Rational, buffer: ByteBuffer = this.buffer): AudioSamplesHolder
}
