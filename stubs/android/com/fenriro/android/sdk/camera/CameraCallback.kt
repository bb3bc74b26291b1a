// Stand-in for the video-editor SDK (not served by any registry): the events a camera session
// reports to the screen that opened it.
package com.fenriro.android.sdk.camera

import android.graphics.Bitmap
import android.util.Size
import java.io.File
import java.nio.ByteBuffer

interface CameraCallback {
    fun onTextureFrameRendered(textureId: Int, renderSize: Size, timestamp: Long, matrix: FloatArray)
    fun onFirstFrameAcquired()
    fun onCameraOpenError(errorMessage: String)
    fun onCameraStatus(opened: Boolean)
    fun onPictureTaken(picture: Bitmap)
    fun onProcessCameraPhoto(photo: ByteBuffer, width: Int, height: Int)
    fun onVideoRecordingFinished(videoChunkFile: File, recordingLength: Long)
    fun onVideoRecordingInProgress(recordingLength: Int)
    fun onDrawFPSChanged(fps: Int)
    fun onCameraFPSChanged(fps: Int)
    fun onDebugMessageInfoAvailable(messageInfo: String)
    fun onCaptureInfo(sensetivity: Int, exposureTime: Int)
    fun onVideoRecordingChanged(started: Boolean)
    fun onCameraError(error: Throwable)
}
