// Stand-in for the video-editor SDK (not served by any registry): tells whether this device can
// run the editor.
package com.fenriro.sdk.core

interface SDKCompatibilityDetector {
    fun supportsEditor(): Boolean
}
