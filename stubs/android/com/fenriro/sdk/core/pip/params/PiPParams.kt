// Stand-in for the video-editor SDK (not served by any registry): the kinds of picture-in-picture
// sources and the layouts that place the camera and the PiP video on the frame.
package com.fenriro.sdk.core.pip.params

enum class PiPParamsSourceType {
    VIDEO
}

enum class PiPParamsComposition {
    DEFAULT_2
}
