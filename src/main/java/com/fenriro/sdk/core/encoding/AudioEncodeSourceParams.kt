package com.fenriro.sdk.core.encoding

import android.os.ParcelUuid
import java.util.UUID

sealed class AudioEncodeSourceParams {

    /**
     * Random per instance; Mic equality ignores it, so two equal Mic params can still differ in
     * id.
     */
    val id = ParcelUuid(UUID.randomUUID())

    class BufferAudio : AudioEncodeSourceParams()

    /**
     * Mic recording
     * @property enableEchoCanceler - enable echo cancellation for mic
     */
    data class Mic(val enableEchoCanceler: Boolean) : AudioEncodeSourceParams()

    val isMicUsed : Boolean
        get() = this is Mic
}
