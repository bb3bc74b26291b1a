// Stand-in for the video-editor SDK (not served by any registry): an AR effect download failure. The AR cloud could not be reached.
package com.fenriro.sdk.arcloud.data.source

class EffectsServerException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
