/*
 * Checks and requests groups of runtime permissions. The media permissions are chosen when
 * Utils.hasAndroid13() is true, and the external storage ones otherwise. The check methods ask
 * ActivityCompat whether every permission in a group is granted, or whether a rationale would be
 * shown. Requests go through Dexter and report a single Boolean to the callback. Rationale prompts
 * are continued straight away, so no explanation screen is shown.
 */
package com.live.optube.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener

object PermissionUtils {

    private val PERMISSIONS_CAMERA = listOf(
        Manifest.permission.CAMERA,
    )
    private val PERMISSIONS_READ_CONTACTS = listOf(
        Manifest.permission.READ_CONTACTS,
    )

    private val PERMISSIONS_LOCATION = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )

    private val STORAGE_PERMISSIONS = listOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    private val STORAGE_PERMISSIONS_ANDROID13 = listOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
    )
    /**
     * Same entries as STORAGE_CAMERA_PERMISSIONS; used only by isAllPermissionDenied.
     */
    private val ALL_APP_PERMISSIONS = listOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
    )
    /**
     * Used only when Utils.hasAndroid13() is true, in place of the storage permissions.
     */
    private val STORAGE_CAMERA_PERMISSIONS_ANDROID13 = listOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
    )
    private val STORAGE_CAMERA_PERMISSIONS = listOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
    )

    /** The media permissions from Android 13, the older storage permissions below it. */
    private fun storagePermissions() =
        if (Utils.hasAndroid13()) STORAGE_PERMISSIONS_ANDROID13 else STORAGE_PERMISSIONS

    /**
     * True only when all four permissions of the chosen group are granted.
     */
    fun hasAllCameraAndStoragePermissions(activity: Activity): Boolean =
        if (Utils.hasAndroid13()) {
            checkSelfPermission(
                activity, STORAGE_CAMERA_PERMISSIONS_ANDROID13,
            )
        } else {
            checkSelfPermission(activity, STORAGE_CAMERA_PERMISSIONS)
        }

    /**
     * Stops at the first permission that is not granted; an empty list gives true.
     */
    private fun checkSelfPermission(activity: Context, permissions: List<String>): Boolean {
        permissions.forEach {
            if (ActivityCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED)
                return false
        }
        return true
    }

    fun requestCameraAndStoragePermissions(activity: Activity, callback: (Boolean) -> Unit) {
        if (Utils.hasAndroid13()) {
            requestMultiPermissions(activity, STORAGE_CAMERA_PERMISSIONS_ANDROID13, callback)
        } else {
            requestMultiPermissions(activity, STORAGE_CAMERA_PERMISSIONS, callback)
        }
    }


    /**
     * none over "not granted" means every storage permission is granted.
     */
    fun hasStoragePermission(activity: Activity): Boolean =
        storagePermissions().none {
            ActivityCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }

    fun hasLocationPermissions(activity: Activity): Boolean =
        PERMISSIONS_LOCATION.none {
            ActivityCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }

    fun hasContactsPermissions(activity: Activity): Boolean =
        PERMISSIONS_READ_CONTACTS.none {
            ActivityCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }

    fun isContactsPermissionDenied(activity: Activity): Boolean {
        // Only the first permission's rationale state is checked
        PERMISSIONS_READ_CONTACTS.forEach {
            // The loop returns on its first element, so the trailing true is reached only for an
            // empty list.
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
        return true
    }

    /**
     * True as soon as any one of the four permissions would show a rationale. ActivityCompat
     * reports that after an earlier denial that was not made permanent.
     */
    fun isAllPermissionDenied(activity: Activity): Boolean =
        ALL_APP_PERMISSIONS.any {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }

    fun isStoragePermissionDenied(activity: Activity): Boolean {
        // Only the first permission's rationale state is checked
        storagePermissions().forEach {
            // On Android 13 this reads READ_MEDIA_IMAGES; below it, READ_EXTERNAL_STORAGE.
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
        return true
    }

    fun hasCameraPermissions(activity: Activity): Boolean =
        PERMISSIONS_CAMERA.none {
            ActivityCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }

    //region REQUEST

    fun requestLocationPermissions(activity: Activity, callback: (Boolean) -> Unit) {
        requestMultiPermissions(activity, PERMISSIONS_LOCATION, callback)
    }

    /**
     * Uses the media permissions from Android 13 and the older storage permissions below it.
     */
    fun requestStoragePermission(activity: Activity, callback: (Boolean) -> Unit) {
        // The result is true only if every permission in the chosen group is granted.
        requestMultiPermissions(activity,
            storagePermissions(),
            callback)
    }

    fun requestCameraPermission(activity: Activity, callback: (Boolean) -> Unit) {
        requestSinglePermission(activity, Manifest.permission.CAMERA, callback)
    }

    fun requestContactPermission(activity: Activity, callback: (Boolean) -> Unit) {
        requestSinglePermission(activity, Manifest.permission.READ_CONTACTS, callback)
    }

    private fun requestSinglePermission(context: Context, permissions: String, callback: (Boolean) -> Unit) {
        // The context must be an Activity or the cast throws; both callers pass one.
        return Dexter.withContext(context as Activity)
            .withPermission(permissions)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    callback(true)
                }
                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    callback(false)
                }
                override fun onPermissionRationaleShouldBeShown(request: PermissionRequest?, token: PermissionToken?) {
                    // Continuing the token lets the system dialog appear without any rationale
                    // screen in between.
                    token?.continuePermissionRequest()
                }
            }).onSameThread().check()
    }

    private fun requestMultiPermissions(activity: Activity, permissions: List<String>, callback: (Boolean) -> Unit) {
        Dexter.withContext(activity).withPermissions(permissions)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    // A null report or any denied permission in the group reports false.
                    if (report?.areAllPermissionsGranted() == true) {
                        callback(true)
                    } else {
                        callback(false)
                    }
                }
                override fun onPermissionRationaleShouldBeShown(permission: MutableList<PermissionRequest>?, token: PermissionToken?) {
                    token?.continuePermissionRequest()
                }
            }).check()
    }

}
