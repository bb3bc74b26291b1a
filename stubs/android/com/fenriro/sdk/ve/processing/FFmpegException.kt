// Stand-in for the video-editor SDK (not served by any registry): the ffmpeg or ffprobe executable
// could not be run.
package com.fenriro.sdk.ve.processing

class FFmpegException(message: String, cause: Throwable? = null) : Exception(message, cause)
