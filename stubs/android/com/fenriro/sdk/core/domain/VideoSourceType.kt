// Stand-in for the video-editor SDK (not served by any registry): where a video on the timeline
// came from.
package com.fenriro.sdk.core.domain

enum class VideoSourceType {
    CAMERA,
    GALLERY
}
