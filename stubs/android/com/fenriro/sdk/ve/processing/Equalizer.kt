// Stand-in for the video-editor SDK (not served by any registry): the audio equalizer, which works
// through the ffmpeg executable. The committed code only creates it.
package com.fenriro.sdk.ve.processing

internal class Equalizer(private val ffmpeg: FFmpeg)
