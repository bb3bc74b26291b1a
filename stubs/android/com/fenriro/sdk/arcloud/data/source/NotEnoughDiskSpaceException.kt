// Stand-in for the video-editor SDK (not served by any registry): an AR effect download failure. Not enough free space to store the effect.
package com.fenriro.sdk.arcloud.data.source

class NotEnoughDiskSpaceException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
