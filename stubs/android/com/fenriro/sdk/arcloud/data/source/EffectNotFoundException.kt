// Stand-in for the video-editor SDK (not served by any registry): an AR effect download failure. No effect with this name in the AR cloud.
package com.fenriro.sdk.arcloud.data.source

class EffectNotFoundException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
