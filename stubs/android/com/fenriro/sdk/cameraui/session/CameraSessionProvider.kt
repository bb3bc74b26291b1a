// Stand-in for the video-editor SDK (not served by any registry): the camera's part of the
// session: the id under which photos taken for a slideshow are kept in it.
package com.fenriro.sdk.cameraui.session

import com.fenriro.sdk.core.data.SessionParamsProvider

open class CameraSessionProvider(sessionParamsProvider: SessionParamsProvider? = null) {
    open val cameraSlideshowTakePhotoContentId: String = "camera_slideshow_take_photo"
}
