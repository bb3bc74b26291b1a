// Stand-in for the video-editor SDK (not served by any registry): the permissions the camera and
// the gallery need, and checks on them.
package com.fenriro.sdk.core.ui.ext

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

fun getPermissionsForCamera(): Array<String> =
    arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

/**
 * Reading pictures and videos: the media permissions from Android 13 on, storage before.
 */
fun getPermissionsForStorage(): Array<String> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    } else {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

/**
 * True when every one of the permissions is granted (also for none).
 */
fun Context.permissionsGranted(permissions: Array<String>): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

/**
 * True when the system would explain at least one of the permissions before asking again.
 */
fun shouldShowRequestPermissionsRationale(activity: Activity, permissions: Array<String>): Boolean =
    permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
