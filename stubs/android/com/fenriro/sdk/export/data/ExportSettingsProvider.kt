// Stand-in for the video-editor SDK (not served by any registry): the encoder settings kept between exports.
package com.fenriro.sdk.export.data

import com.fenriro.sdk.core.media.CodecConfiguration

interface ExportSettingsProvider {
    /**
     * Set after an export only succeeded with the fallback configuration.
     */
    var codecConfiguration: CodecConfiguration

    /**
     * True once the fallback configuration has been stored.
     */
    val isEncoderFallback: Boolean
}
