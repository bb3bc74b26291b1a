/*
 * Two recording modes the camera can be in: video or photo.
 */
package com.fenriro.sdk.cameraui.ui

sealed class RecordMode {
    object Video : RecordMode()

    object Photo : RecordMode()
}
