// Stand-in for the video-editor SDK (not served by any registry): the encoders tried for export,
// in order. Export starts with DEFAULT (HEVC, then H.264); after an encoding failure it can switch
// once to BASELINE (H.264 only) for the rest of the process.
package com.fenriro.sdk.core.media

enum class CodecConfiguration(private val types: List<CodecType>) {
    DEFAULT(listOf(CodecType.H265_MAIN, CodecType.H264_BASELINE)),
    BASELINE(listOf(CodecType.H264_BASELINE));

    fun getAvailableTypes(): List<CodecType> = types

    companion object {
        @Volatile
        private var configuration = DEFAULT

        @JvmStatic
        fun getConfiguration(): CodecConfiguration = configuration

        /**
         * False when the configuration is already the fallback.
         */
        @JvmStatic
        @Synchronized
        fun switchToFallback(): Boolean {
            if (configuration == BASELINE) return false
            configuration = BASELINE
            return true
        }
    }
}
