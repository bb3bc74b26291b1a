// Stand-in for the video-editor SDK (not served by any registry): the resolutions the camera
// preview and the trimmer work in on this device.
package com.fenriro.sdk.core

interface MediaResolutionProvider {
    fun provideOptimalCameraPreviewSize(): VideoResolution.Exact

    fun provideOptimalTrimmerVideoSize(): VideoResolution.Exact
}
