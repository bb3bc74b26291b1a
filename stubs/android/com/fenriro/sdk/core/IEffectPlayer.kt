// Stand-in for the video-editor SDK (not served by any registry): the AR effect player the mask
// renderer drives: it takes camera or video frames, applies the loaded effect and draws the
// result into the current GL surface. draw() gives -1 while the player still needs frames.
package com.fenriro.sdk.core

import com.fenriro.sdk.core.params.ConsistencyMode
import com.fenriro.sdk.core.params.FullImageDataParams

interface IEffectPlayer {

    fun interface EffectLoadedCallback {
        fun onEffectLoaded(path: String)
    }

    fun setRenderConsistencyMode(mode: ConsistencyMode)

    fun surfaceCreated(width: Int, height: Int)

    fun surfaceChanged(width: Int, height: Int)

    fun surfaceDestroyed()

    fun setEffectSize(width: Int, height: Int)

    fun loadEffect(path: String)

    fun loadEffectAsync(path: String, callback: EffectLoadedCallback)

    fun unloadEffect()

    fun playbackPlay()

    fun playbackStop()

    fun pushFrame(params: FullImageDataParams)

    fun draw(): Long

    fun setExternalCameraTexture(texture: Int, width: Int, height: Int)

    fun setUseExtCamTex(useExternalTexture: Boolean)
}
