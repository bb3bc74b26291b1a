// Stand-in for the video-editor SDK (not served by any registry): why the gallery is opened: to
// start from picked media, to add media to the trimmer, or to pick a background for an AR effect.
package com.fenriro.sdk.core.domain

enum class OpenGalleryMode {
    NORMAL,
    ADD_TO_TRIMMER,
    FEATURE_BACKGROUND
}
