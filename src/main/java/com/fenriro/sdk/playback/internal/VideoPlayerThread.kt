/*
 * Runs a video player on its own work thread and draws each decoded frame through the effects
 * pipeline onto a window surface. Surface events and control calls reach the thread as handler
 * messages and land in the handle methods, which update the player wrapper, the viewport or the
 * effect lists. Each new frame, state change or settings change goes through
 * processUpdatedPosition, which reads the wrapper's time position, applies any speed effect, draws
 * the latest frame with the effects drawer and swaps the window surface. preRunInit must run
 * before anything draws, and postRunClear frees the GL objects, with the EGL core released last.
 */
package com.fenriro.sdk.playback.internal

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder
import com.fenriro.sdk.core.ext.CoreTimeUtils
import com.fenriro.sdk.core.gl.BnBGLUtils
import com.fenriro.sdk.core.gl.EglCore
import com.fenriro.sdk.core.gl.GlViewport
import com.fenriro.sdk.core.gl.OffscreenSurface
import com.fenriro.sdk.core.gl.RenderBuffer
import com.fenriro.sdk.core.gl.WindowSurface
import com.fenriro.sdk.core.media.ReleasableObject
import com.fenriro.sdk.core.params.ConsistencyMode
import com.fenriro.sdk.core.threads.BaseWorkThread
import com.fenriro.sdk.effects.ve.VideoEffectsHelper
import com.fenriro.sdk.playback.PlaybackError
import com.fenriro.sdk.playback.PlayerScaleType
import com.fenriro.sdk.playback.PlayerState
import com.fenriro.sdk.playback.VideoPlayer
import com.fenriro.sdk.token.storage.license.EditorLicenseManager
import com.fenriro.sdk.ve.domain.TimeBundle
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.effects.Effects
import com.fenriro.sdk.ve.effects.SpeedTimedEffect
import com.fenriro.sdk.ve.effects.TypedTimedEffect
import com.fenriro.sdk.ve.effects.VisualTimedEffect
import com.fenriro.sdk.ve.effects.music.MusicEffect
import com.fenriro.sdk.ve.effects.watermark.BitmapWatermarkBuilder
import com.fenriro.sdk.ve.effects.watermark.ExpiredTokenWatermarkProvider
import com.fenriro.sdk.ve.effects.watermark.WatermarkAlignment
import com.fenriro.sdk.ve.ext.DurationHelper
import com.fenriro.sdk.ve.ext.VideoEditorLicenceUtils
import com.fenriro.sdk.ve.ext.withWatermark
import com.fenriro.sdk.ve.render.GLEffectsDrawer
import com.fenriro.sdk.ve.render.IMaskRenderer
import com.fenriro.sdk.ve.render.IMaskRendererFactory
import com.fenriro.sdk.ve.render.OnEffectLoadingListener
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.min

/**
 * The class represents playback thread, inside we have [PlayerWrapper], [EglCore].
 * All effectDrawable and timeLine parameters should be processed inside the current thread.
 */
internal class VideoPlayerThread(
    private val maskFactory: IMaskRendererFactory,
    private val durationHelper: DurationHelper,
    private val context: Context,
    private val playerWrapper: PlayerWrapper,
    private var drawSize: Size
) : BaseWorkThread<VideoPlayerHandler>("VideoPlayerThread"), ReleasableObject {
    /**
     * Changed in place by updateViewport and passed to every on-screen draw, so viewport changes
     * reach the next frame without being passed along.
     */
    private val screenViewport: GlViewport = GlViewport(drawSize)
    private var eglCore: EglCore? = null
    private var windowSurface: WindowSurface? = null
    private var offscreenSurface: OffscreenSurface? = null
    private var videoPlayerCallback: VideoPlayer.Callback? = null
    private var maskEffectsListener: VideoPlayer.MaskEffectsListener? = null
    private var scaleType: PlayerScaleType = PlayerScaleType.FIT_SCREEN_HEIGHT
    /**
     * Stays 0 until the first handleSurfaceChanged, so any viewport computed before then uses a
     * zero-sized surface.
     */
    private var surfaceWidth = 0
    private var surfaceHeight = 0
    private val speedEffects = mutableListOf<SpeedTimedEffect>()
    private val visualEffects = mutableListOf<VisualTimedEffect>()
    /**
     * A negative value means speed effects are turned off (see handleEnableSpeedEffects).
     * Otherwise it holds the speed last sent to the wrapper, which lets applySpeed skip repeated
     * setSpeed calls.
     */
    internal var playerSpeed = 1f
    private var maskRenderer: IMaskRenderer? = null
    private var glEffectsDrawer: GLEffectsDrawer? = null

    private val supportedFxEffects = VideoEffectsHelper.takeAvailableFxEffects(context)
    private val supportedSpeedEffects = VideoEffectsHelper.takeAvailableSpeedEffects(context)

    /**
     * Passes wrapper errors and state changes to the client callback. On FINISHED it draws the
     * held frame once more so the screen shows the final position.
     */
    private val playerWrapperListener: PlayerWrapper.Listener =
        object : PlayerWrapper.Listener {
            override fun onError(e: PlaybackError) {
                videoPlayerCallback?.onVideoPlaybackError(e)
            }

            override fun onStateChanged(state: PlayerState) {
                videoPlayerCallback?.onPlayStateChanged(state)
                if (state == PlayerState.FINISHED) {
                    processUpdatedPosition(false, true, screenViewport)
                }
            }
        }
    /**
     * The newest frame from the player. It is kept so that settings changes can redraw it without
     * waiting for decoding.
     */
    private var latestFrame: PlayerVideoFrameListener.Frame? = null

    /**
     * Stores each incoming frame and draws and presents it right away.
     */
    private val playerFrameListener = object : PlayerVideoFrameListener {
        override fun onVideoFrameReceived(frame: PlayerVideoFrameListener.Frame?) {
            latestFrame = frame
            processUpdatedPosition(flipVertical = false, isSurfaceSwapResult = true, screenViewport)
        }
    }

    /**
     * Reports a failure to build an effect renderer through the same error path as player errors,
     * as a PlaybackError.Effects.
     */
    private val glEffectErrorListener = GLEffectsDrawer.ErrorListener {
        playerWrapperListener.onError(
            PlaybackError.Effects(it, "Error while create effect renderer")
        )
    }

    private val effectLoadingListener = object : OnEffectLoadingListener {
        override fun onEffectLoadingStart(path: String) {
            maskEffectsListener?.onEffectInitialActivationStart(path)
        }

        override fun onEffectLoaded(path: String) {
            maskEffectsListener?.onEffectInitialActivationDone(path)
        }
    }

    /**
     * The 32x32 offscreen surface gives the EGL context a current surface, so GL setup and
     * renderer creation can run before a window surface exists.
     */
    override fun preRunInit() {
        Log.d(TAG, "preRunInit, optimal video size = $drawSize")
        with(playerWrapper) {
            setListener(playerWrapperListener)
            setDrawSize(drawSize)
        }
        eglCore = EglCore(null, 2).also { core ->
            offscreenSurface = OffscreenSurface(core, 32, 32).also { it.makeCurrent() }
        }

        GLES20.glDisable(GLES20.GL_CULL_FACE)
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glClearColor(0f, 0f, 0f, 0f)

        BnBGLUtils.setupBlend()
        BnBGLUtils.checkGlErrorNoException("prepareGl")
        // The renderer and drawer are sized to drawSize. The drawer starts with no effects (null
        // list), and handleSetRenderSize rebuilds it with the current visual effects.
        maskRenderer = maskFactory.createMaskRenderer(
            drawSize.width,
            drawSize.height,
            ConsistencyMode.SYNCHRONOUS
        )
        requireNotNull(maskRenderer).apply {
            glEffectsDrawer = GLEffectsDrawer.getEffectsDrawer(
                this,
                durationHelper,
                null,
                drawSize.width,
                drawSize.height,
                true
            ).also {
                it.setErrorListener(glEffectErrorListener)
                it.setEffectLoadingListener(effectLoadingListener)
            }
        }
        // The wrapper is started last, so frames that arrive from here on find the drawer already
        // built.
        playerWrapper.init(playerFrameListener)
    }

    override fun release() {
        Log.d(TAG, "Release")
        videoPlayerCallback = null
        // The shutdown message is posted only when the wrapper reports that its own release has
        // finished.
        playerWrapper.release { mHandler.sendShutdown() }
    }

    /**
     * Surfaces, renderer and drawer are freed while the context still exists. The EGL core is then
     * made not current and released last.
     */
    override fun postRunClear() {
        Log.d(TAG, "postRunClear")
        BnBGLUtils.checkGlErrorNoException("releaseGl start")
        windowSurface?.release()
        windowSurface = null
        offscreenSurface?.release()
        offscreenSurface = null
        maskRenderer?.release()
        maskRenderer = null
        glEffectsDrawer?.release()
        glEffectsDrawer = null
        eglCore?.apply {
            makeNothingCurrent()
            release()
        }
        eglCore = null
        releaseHandler()
    }

    fun setSurfaceHolder(holder: SurfaceHolder) {
        // Surface events come in through surfaceHolderCallback, which posts them to this thread's
        // handler.
        holder.addCallback(surfaceHolderCallback)
    }

    fun clearSurfaceHolder(holder: SurfaceHolder) {
        holder.removeCallback(surfaceHolderCallback)
    }

    val isPlaying: Boolean
        get() = playerWrapper.isPlaying()

    override fun constructHandler(): VideoPlayerHandler {
        return VideoPlayerHandler(this)
    }

    /**
     * Called when the surface is created, makes the new window surface current.
     */
    fun handleSurfaceCreated(surface: Surface) {
        // A previous window surface is released before it is replaced. If the new Surface is not
        // valid, no window surface is made and the offscreen surface becomes current, so the
        // context always has a current surface.
        Log.d(TAG, "Custom handleSurfaceCreated")
        windowSurface?.release()
        windowSurface = if (surface.isValid) {
            WindowSurface(eglCore, surface, false)
        } else {
            null
        }
        (windowSurface ?: offscreenSurface)?.makeCurrent()
    }

    /**
     * Saves the new size, recomputes the viewport and draws the held frame twice, presenting each
     * pass.
     */
    fun handleSurfaceChanged(width: Int, height: Int) {
        Log.d(TAG, "Custom handleSurfaceChanged. New width:$width height:$height")
        surfaceWidth = width
        surfaceHeight = height
        updateViewport()
        for (u in 0..1) {
            processUpdatedPosition(
                flipVertical = false,
                isSurfaceSwapResult = true,
                screenViewport
            )
        }
    }

    fun handleSurfaceDestroyed() {
        Log.d(TAG, "Custom handleSurfaceDestroyed. Release surface = $windowSurface")
        windowSurface?.release()
        windowSurface = null
        // Making the offscreen surface current keeps the context usable after the window surface
        // is gone, until the next handleSurfaceCreated.
        offscreenSurface?.makeCurrent()
    }

    /**
     * Returns early when the size has not changed, so the drawer is rebuilt only on a real resize.
     * The mask renderer gets the shorter side as its resolution, for example 1080 for a 1080x1920
     * size.
     */
    fun handleSetRenderSize(size: Size) {
        if (drawSize == size) {
            return
        }

        drawSize = size

        glEffectsDrawer?.release()
        requireNotNull(maskRenderer).apply {
            setDrawResolution(min(drawSize.width, drawSize.height))
            // Unlike preRunInit, the new drawer gets the stored visualEffects, so the active
            // effects survive the resize.
            glEffectsDrawer = GLEffectsDrawer.getEffectsDrawer(
                this,
                durationHelper,
                visualEffects,
                drawSize.width,
                drawSize.height,
                true
            ).also {
                it.setErrorListener(glEffectErrorListener)
                it.setEffectLoadingListener(effectLoadingListener)
            }
        }
        playerWrapper.setDrawSize(drawSize)
        updateViewport()
        processUpdatedPosition(flipVertical = false, isSurfaceSwapResult = true, screenViewport)
    }

    fun setupCallback(callback: VideoPlayer.Callback?) {
        videoPlayerCallback = callback
    }

    /**
     * Handles list of ranges, which will be played.
     */
    fun handleVideoRanges(ranges: List<VideoRecordRange>, seekTotalPositionMs: Int) {
        durationHelper.setVideoRanges(ranges)
        var initialTimeBundle: TimeBundle? = null
        playerSpeed = 1f
        playerWrapper.setSpeed(1f)
        if (seekTotalPositionMs != -1) {
            initialTimeBundle = durationHelper.getTimeBundleFromTotalPosition(seekTotalPositionMs)
        }
        playerWrapper.putVideoRanges(ranges, initialTimeBundle)
    }

    fun handleSeekTo(position: Int) {
        val timeBundle = durationHelper.getTimeBundleFromTotalPosition(position)
        playerWrapper.seekTo(timeBundle)
    }

    /**
     * An ended player is rewound first, so calling play after the end starts again from the
     * beginning.
     */
    fun handlePlay(repeat: Boolean) {
        if (playerWrapper.isEnded()) {
            playerWrapper.rewind()
        }
        playerWrapper.play(repeat)
    }

    fun handlePause() {
        playerWrapper.pause()
    }

    fun handleScaleType(scaleType: PlayerScaleType) {
        this.scaleType = scaleType
        updateViewport()
    }

    fun handleVideoVolume(volumeVideo: Float) {
        playerWrapper.setVideoVolume(volumeVideo)
    }

    fun handleSetMusicEffects(musicEffects: List<MusicEffect>) {
        playerWrapper.setMusicEffects(musicEffects)
    }

    /**
     * Set speed effect enable flag.
     */
    fun handleEnableSpeedEffects(enable: Boolean) {
        playerSpeed = if (enable) {
            1f
        } else {
            -1f
        }
    }

    /**
     * Set object effect enable flag.
     */
    fun handleEnableObjectEffects(enable: Boolean) {
        glEffectsDrawer?.apply {
            setEnableDrawObjects(enable)
        }
    }

    /**
     * Sorts the effects into speed and visual stacks in list order, then applies them all at once.
     */
    fun handleSetEffects(newEffects: List<TypedTimedEffect<*>>) {
        val effects = Effects()
        for (effect in newEffects) {
            applyEffect(effects, effect)
        }
        setEffects(effects)
    }

    /**
     * The empty set still goes through setEffects, so the expired-license watermark is added again
     * whenever that condition holds.
     */
    fun clearVisualEffects() {
        setEffects(Effects())
    }

    /**
     * Renders the current frame into an offscreen framebuffer at drawSize without presenting it.
     * flipVertical is set because glReadPixels returns rows from the bottom-left origin.
     */
    fun handleTakeScreenshot() {
        val width = drawSize.width
        val height = drawSize.height
        val renderBuffer = RenderBuffer.prepareFrameBuffer(drawSize.width, drawSize.height, false)
        val viewport = GlViewport(0, 0, width, height)
        processUpdatedPosition(
            renderTarget = renderBuffer.frameBufferId,
            flipVertical = true,
            isSurfaceSwapResult = false,
            viewport = viewport
        )

        // Four bytes per RGBA pixel, so 720x1280 needs 3,686,400 bytes. That layout matches
        // ARGB_8888 for copyPixelsFromBuffer.
        val buffer =
            ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.LITTLE_ENDIAN)
        GLES20.glReadPixels(
            0,
            0,
            width,
            height,
            GLES20.GL_RGBA,
            GLES20.GL_UNSIGNED_BYTE,
            buffer
        )
        renderBuffer.release()
        // The buffer is rewound so copyPixelsFromBuffer reads from the start.
        buffer.rewind()
        val bitmap =
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(buffer)
        videoPlayerCallback?.onScreenshotTaken(bitmap)
    }

    /**
     * Clearing the listener also unloads the effect currently loaded in the drawer.
     */
    fun handleSetMaskEffectsListener(listener: VideoPlayer.MaskEffectsListener?) {
        maskEffectsListener = listener
        if (listener == null) {
            glEffectsDrawer?.unloadEffect()
        }
    }

    private fun applyEffect(
        effects: Effects,
        effect: TypedTimedEffect<*>
    ) {
        // type 3 is the speed effect, the other known types are visual
        when (effect.drawable.type) {
            // The casts rely on the type code matching the effect's class. Types not listed here
            // are dropped silently.
            0, 1, 2, 4, 5, 6, 7, 8, 9 -> effects.visualStack.push(
                effect as VisualTimedEffect
            )

            3 -> effects.speedStack.push(effect as SpeedTimedEffect)
            else -> Unit
        }
    }

    private fun setEffects(effects: Effects) {
        // type 1 is an fx effect, type 3 a speed effect, type 6 a pixelate effect
        val filteredEffects = effects.filter { (it.drawable.type == 1 && supportedFxEffects.any { provider -> it.drawable::class.java == provider.getClazz() }) ||
            (it.drawable.type == 3 && supportedSpeedEffects.any { provider -> it.drawable::class.java == provider.getClazz() }) ||
            (it.drawable.type == 6 && EditorLicenseManager.getLicense().supportsPixelateEffects) ||
            (it.drawable.type != 1 && it.drawable.type != 3 && it.drawable.type != 6)
        }

        // A centered watermark is added when the token has expired or the playback API is not
        // supported by the license.
        val effectsWithWatermark = when {
            EditorLicenseManager.isTokenExpired() || !VideoEditorLicenceUtils.isSupportsPlaybackApi() -> filteredEffects.withWatermark(BitmapWatermarkBuilder(ExpiredTokenWatermarkProvider(context)), WatermarkAlignment.Center)
            else -> filteredEffects
        }
        // The lists are replaced, not merged. visualEffects is kept so the drawer can be rebuilt
        // on resize, and speedEffects is read by applySpeed on every frame.
        speedEffects.clear()
        speedEffects.addAll(effectsWithWatermark.speedStack)
        visualEffects.clear()
        visualEffects.addAll(effectsWithWatermark.visualStack)
        glEffectsDrawer?.setEffects(effectsWithWatermark.visualStack)
        processUpdatedPosition(flipVertical = false, isSurfaceSwapResult = true, screenViewport)
    }

    /**
     * Does nothing unless there is a window surface, a held frame and a current time bundle.
     * renderTarget 0 draws to the current surface's default framebuffer, while a screenshot passes
     * its own framebuffer id and turns presenting off.
     */
    private fun processUpdatedPosition(
        flipVertical: Boolean,
        isSurfaceSwapResult: Boolean,
        viewport: GlViewport,
        renderTarget: Int = 0,
    ) {
        windowSurface ?: return
        val frame = latestFrame ?: return
        val audioTimeBundle = processPlayerPosition() ?: return

        // update video speed
        applySpeed(audioTimeBundle)
        // The drawer gets the position in seconds taken from the time bundle. The bundle itself is
        // also passed on for timed effects.
        val totalPositionSec =
            CoreTimeUtils.milli2sec(durationHelper.getPositionMsFromTimeBundle(audioTimeBundle))
                .toFloat()
        when (frame) {
            is PlayerVideoFrameListener.Frame.Rgb -> {
                glEffectsDrawer?.drawExternalTexture(
                    totalPositionSec,
                    frame.tex,
                    audioTimeBundle,
                    viewport,
                    frame.params,
                    renderTarget,
                    flipVertical
                )
            }

            is PlayerVideoFrameListener.Frame.Yuv -> {
                glEffectsDrawer?.drawOnBuffers(
                    totalPositionSec,
                    frame.params,
                    frame.textures,
                    frame.data,
                    audioTimeBundle,
                    viewport,
                    renderTarget,
                    flipVertical
                )
            }
        }

        if (isSurfaceSwapResult) {
            with(windowSurface) {
                // Each presented frame is stamped with the current monotonic time before the swap.
                this?.setPresentationTime(System.nanoTime())
                this?.swapBuffers()
            }
        }
    }

    private fun applySpeed(timeBundle: TimeBundle) {
        if (playerSpeed < 0) {
            // if speed not used
            playerWrapper.setSpeed(1f)
            return
        }

        // The loop overwrites currentSpeed, so if several speed effects cover the position, the
        // last one in the list wins. If none matches, the speed is 1.
        var currentSpeed = 1f
        for (effect in speedEffects) {
            if (effect.isIncludesIn(timeBundle)) {
                currentSpeed = effect.speedValue
            }
        }

        // Changes under 0.1 are ignored. With playerSpeed 1, an effect at 1.05 changes nothing,
        // while one at 2.0 sets speed 2 and updates the wrapper.
        if (abs(currentSpeed - playerSpeed) > 0.1f) {
            playerSpeed = currentSpeed
            playerWrapper.setSpeed(playerSpeed)
        }
    }

    /**
     * Turns the wrapper's time bundle into a position within the ranges and a total position. It
     * reports both to the wrapper and the total to the client. A null bundle is returned as is,
     * which stops the draw.
     */
    private fun processPlayerPosition(): TimeBundle? {
        val timeBundle = playerWrapper.getCurrentTimeBundle()
        timeBundle?.let {
            val positionMs = durationHelper.getPositionMsFromTimeBundle(it)
            val totalPositionMs =
                durationHelper.getTotalPositionFromWindowPosition(it.window, it.time)
            playerWrapper.updatePlayerPosition(positionMs, totalPositionMs)
            videoPlayerCallback?.onVideoPositionChanged(totalPositionMs)
        }
        return timeBundle
    }

    private fun updateViewport() {
        // Width over height. It is compared with 9/16 (0.5625): 1080x1920 gives 0.5625 and takes
        // the height-align branch, while 1920x1080 gives about 1.78 and uses zoom-inside.
        val aspectOfPlayerTexture = drawSize.width.toDouble() / drawSize.height

        if (scaleType == PlayerScaleType.CENTER_INSIDE
            || aspectOfPlayerTexture > MAX_FIT_HEIGHT_ASPECT
        ) {
            // center inside for horizontal viewport or if ScaleType is CENTER
            GlViewport.setViewportZoomInside(
                screenViewport,
                surfaceWidth,
                surfaceHeight,
                drawSize.width,
                drawSize.height
            )
        } else {
            // fit viewport for vertical and normal video
            GlViewport.setViewportHeightAlign(
                screenViewport,
                surfaceWidth,
                surfaceHeight,
                drawSize.width,
                drawSize.height
            )
        }
        // The same viewport object is passed each time, already updated in place.
        videoPlayerCallback?.onViewportChanged(screenViewport)
    }

    /**
     * Forwards each holder event to the handler, so the surface and GL work runs on this thread
     * rather than on the thread that delivers the event.
     */
    private val surfaceHolderCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            mHandler.sendSurfaceCreated(holder.surface)
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            mHandler.sendSurfaceChanged(width, height)
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            mHandler.sendSurfaceDestroyed()
        }
    }

    companion object {
        private const val TAG = "VideoPlayerThread"
        private const val MAX_FIT_HEIGHT_ASPECT = 9.0 / 16

        init {
            // The native library is loaded once, when the class is first initialized, before any
            // instance is built.
            System.loadLibrary("native-ve-sdk")
        }
    }
}
