// Stand-in for the video-editor SDK (not served by any registry): the error a video task (trimming,
// transcoding) throws when it cannot produce its output.
package com.fenriro.sdk.ve

class VETaskException(message: String, cause: Throwable? = null) : Exception(message, cause)
