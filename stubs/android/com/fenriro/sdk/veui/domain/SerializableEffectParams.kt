// Stand-in for the video-editor SDK (not served by any registry): the effects of an editor session
// as they are saved, so that they can be put back on the video later. Timed effects keep the
// effect's kind, its resource and where it starts and ends on the timeline; object effects (text,
// stickers) keep when they were created.
package com.fenriro.sdk.veui.domain

sealed class SerializableEffectParams

data class SerializableTimedEffectParams(
    val kind: String,
    val resource: String,
    val startPositionMs: Long,
    val endPositionMs: Long
) : SerializableEffectParams() {
    companion object {
        const val KIND_FX = "fx"
        const val KIND_LUT = "lut"
        const val KIND_MASK = "mask"
        const val KIND_TRANSITION = "transition"
    }
}

data class SerializableObjectEffectParams(
    val uuid: String,
    val kind: String,
    val resource: String,
    val creationTimestampMs: Long
) : SerializableEffectParams() {
    companion object {
        const val KIND_INTERACTION = "interaction"
    }
}
