// Stand-in for the video-editor SDK (not served by any registry): the camera device and its
// recorder. FenriroCameraSdkManager is the only implementation; see there for what it does here.
package com.fenriro.android.sdk.camera

import com.fenriro.sdk.effectplayer.adapter.FenriroEffectPlayer
import java.io.File
import java.io.IOException

interface CameraSdkManager {

    /** Zoom steps to add to the current zoom (negative zooms out). */
    fun applyCameraZoom(zoom: Int)

    /** Auto-exposure point, in pixels of a view of width x height. */
    fun applyAEPoint(x: Float, y: Float, width: Int, height: Int, isLocked: Boolean)

    fun getEffectPlayer(): FenriroEffectPlayer

    @Throws(IOException::class)
    fun startVideoRecording(outputDir: File, fileName: String, captureMicParams: CaptureMicParams, speed: Float)

    fun closeCamera()
}
