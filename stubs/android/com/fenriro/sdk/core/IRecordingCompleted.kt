// Stand-in for the video-editor SDK (not served by any registry): told when a recording into a
// file ends, and whether it failed.
package com.fenriro.sdk.core

fun interface IRecordingCompleted {
    fun onRecordingCompleted(failed: Boolean, path: String)
}
