// Stand-in for the video-editor SDK (not served by any registry): a downloaded AR effect archive that
// could not be unpacked.
package com.fenriro.sdk.arcloud.ext

class UnpackFileException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
