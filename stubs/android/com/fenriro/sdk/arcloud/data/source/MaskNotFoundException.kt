// Stand-in for the video-editor SDK (not served by any registry): an AR effect download failure. The mask's files are missing.
package com.fenriro.sdk.arcloud.data.source

class MaskNotFoundException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
