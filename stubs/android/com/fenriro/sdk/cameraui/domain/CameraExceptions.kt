// Stand-in for the video-editor SDK (not served by any registry): the reasons the camera screen
// refuses a photo or a background video.
package com.fenriro.sdk.cameraui.domain

/** No free storage left for the clip made from a photo. */
class TakePhotoNoSpaceException : Exception("Not enough free space to take a photo")

/** No recording time left for the clip made from a photo, or for a new recording. */
class TakePhotoNoTimeException : Exception("No recording time left")

/** A background video longer than the camera may record. */
class BgEffectTimeLimitException : Exception("The background video is too long")

/** A background video the camera cannot use. */
class BgEffectVideoException : Exception("The background video is not supported")
