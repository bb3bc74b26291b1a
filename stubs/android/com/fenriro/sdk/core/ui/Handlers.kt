// Stand-in for the video-editor SDK (not served by any registry): the roles a screen of the editor
// takes: asking the activity for camera or storage permissions, being told the outcome, taking a
// picked music track, following the active audio track, and animator callbacks.
package com.fenriro.sdk.core.ui

import android.animation.Animator
import com.fenriro.sdk.core.data.TrackData

interface CameraPermissionRequestHandler {
    fun onCameraPermissionsRequest()
}

interface GalleryPermissionRequestHandler {
    fun onGalleryPermissionsRequest()
}

interface CameraPermissionRequestConsumer {
    fun onCameraPermissionsGranted(granted: Boolean)
}

interface GalleryPermissionRequestConsumer {
    fun onGalleryPermissionsGranted(granted: Boolean)
}

interface OnMusicTrackHandler {
    fun handleMusicTrack(trackData: TrackData?)
}

interface ActiveAudioTrackObserver

/**
 * An animator listener that also hears every animation frame; each callback does nothing unless
 * overridden.
 */
interface AnimatorCallback : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

    fun onAnimationUpdate(animation: Animator) = Unit
}

/**
 * Shows a pop-up dialog of the editor.
 */
interface PopUpDialogProvider
