// Stand-in for the video-editor SDK (not served by any registry): told when a mask effect starts
// loading and when it is loaded, by its path.
package com.fenriro.sdk.ve.render

interface OnEffectLoadingListener {
    fun onEffectLoadingStart(path: String)

    fun onEffectLoaded(path: String)
}
