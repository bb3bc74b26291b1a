// Stand-in for the video-editor SDK (not served by any registry): tells what kind of failure ended an export.
package com.fenriro.sdk.export.data

import java.io.IOException

open class ExportErrorParser {
    /**
     * A write that ran out of space is NO_SPACE, anything else UNKNOWN.
     */
    open fun parse(error: Throwable?): ExportError {
        var cause = error
        while (cause != null) {
            if (cause is IOException && cause.message?.contains("ENOSPC") == true) return ExportError.NO_SPACE
            cause = cause.cause
        }
        return ExportError.UNKNOWN
    }
}
