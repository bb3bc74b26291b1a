// Stand-in for the video-editor SDK (not served by any registry): how long the clip made from a
// photo lasts, in ms.
package com.fenriro.sdk.cameraui.data

interface SlideshowVideoDurationProvider {
    val slideshowVideoDuration: Long
}
