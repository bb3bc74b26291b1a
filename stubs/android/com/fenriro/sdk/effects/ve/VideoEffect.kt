// Stand-in for the video-editor SDK (not served by any registry): an effect class of the editor and the
// resource identifier its names, icons and licence entry go by.
package com.fenriro.sdk.effects.ve

data class VideoEffect<T>(
    val clazz: Class<T>,
    val resourceIdentifier: String
)
