// Stand-in for the video-editor SDK (not served by any registry): something holding resources
// (buffers, GL objects, threads) that must be given back.
package com.fenriro.sdk.core.media

interface ReleasableObject {
    fun release()
}
