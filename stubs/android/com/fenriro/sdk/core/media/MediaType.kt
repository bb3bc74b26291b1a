// Stand-in for the video-editor SDK (not served by any registry): the kinds of media the gallery
// can show.
package com.fenriro.sdk.core.media

enum class MediaType {
    Video,
    Image
}
