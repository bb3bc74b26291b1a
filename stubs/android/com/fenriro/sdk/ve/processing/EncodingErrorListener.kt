// Stand-in for the video-editor SDK (not served by any registry): told when the encoder of an export
// fails.
package com.fenriro.sdk.ve.processing

interface EncodingErrorListener {
    fun onEncodingErrorOccurred()
}
