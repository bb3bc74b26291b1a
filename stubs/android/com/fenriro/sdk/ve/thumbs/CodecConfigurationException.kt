// Stand-in for the video-editor SDK (not served by any registry): no decoder of the device accepts the
// track's format.
package com.fenriro.sdk.ve.thumbs

class CodecConfigurationException(message: String) : Exception(message)
