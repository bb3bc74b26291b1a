// Stand-in for the video-editor SDK (not served by any registry): the camera device. There is no
// camera here: the manager keeps the zoom and exposure point it is given, reports no frames, and a
// recording cannot start (startVideoRecording throws IOException, which the camera screen handles
// as "recording stopped").
package com.fenriro.android.sdk.camera

import android.content.Context
import android.graphics.PointF
import com.fenriro.sdk.core.AREffectPlayerProvider
import com.fenriro.sdk.core.IUtilityManager
import com.fenriro.sdk.core.domain.FileCacheManager
import com.fenriro.sdk.core.pip.IPictureInPictureProvider
import com.fenriro.sdk.effectplayer.adapter.FenriroAREffectPlayerProvider
import com.fenriro.sdk.effectplayer.adapter.FenriroEffectPlayer
import java.io.File
import java.io.IOException

object FenriroCameraSdkManager {

    @JvmStatic
    fun createInstance(
        context: Context,
        effectPlayerProvider: AREffectPlayerProvider,
        utilityManager: IUtilityManager,
        pictureInPictureProvider: IPictureInPictureProvider,
        fileCacheManager: FileCacheManager
    ): CameraSdkManager = Manager(
        (effectPlayerProvider as? FenriroAREffectPlayerProvider)?.provide() ?: FenriroEffectPlayer()
    )

    private class Manager(private val effectPlayer: FenriroEffectPlayer) : CameraSdkManager {

        private var zoom = 0
        private val exposurePoint = PointF()

        override fun applyCameraZoom(zoom: Int) {
            this.zoom = (this.zoom + zoom).coerceIn(0, MAX_ZOOM)
        }

        override fun applyAEPoint(x: Float, y: Float, width: Int, height: Int, isLocked: Boolean) {
            if (width > 0 && height > 0) exposurePoint.set(x / width, y / height)
        }

        override fun getEffectPlayer(): FenriroEffectPlayer = effectPlayer

        override fun startVideoRecording(
            outputDir: File,
            fileName: String,
            captureMicParams: CaptureMicParams,
            speed: Float
        ) {
            throw IOException("No camera device to record from")
        }

        override fun closeCamera() {
            zoom = 0
            exposurePoint.set(0f, 0f)
        }
    }

    private const val MAX_ZOOM = 100
}
