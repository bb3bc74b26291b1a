// Stand-in for the video-editor SDK (not served by any registry): the side a camera faces.
package com.fenriro.android.sdk.camera

enum class Facing {
    BACK,
    FRONT;

    fun opposite(): Facing = if (this == BACK) FRONT else BACK
}
