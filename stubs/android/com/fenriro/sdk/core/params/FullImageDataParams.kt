// Stand-in for the video-editor SDK (not served by any registry): one YUV frame pushed to the
// effect player: its size, the three planes with their row and pixel strides, and how the frame
// is oriented.
package com.fenriro.sdk.core.params

import java.nio.ByteBuffer

data class FullImageDataParams(
    val width: Int,
    val height: Int,
    val planeY: ByteBuffer,
    val planeU: ByteBuffer,
    val planeV: ByteBuffer,
    val rowStrideY: Int,
    val rowStrideU: Int,
    val rowStrideV: Int,
    val pixelStrideY: Int,
    val pixelStrideU: Int,
    val pixelStrideV: Int,
    val cameraOrientation: CameraOrientation,
    val requireMirroring: Boolean,
    val faceOrientation: Int,
    val fieldOfView: Int
)
