/*
 * Lets subclasses get one image or video URI through onMediaPicked. A start call checks camera and
 * storage permissions, asking through a bottom sheet if they are missing, and then shows
 * BottomSheetMediaDialog, whose choice opens the gallery, the video chooser, the camera or the
 * video recorder. Gallery, camera and chooser results come back through onActivityResult, where
 * the isImage flag from the last start call picks type 1 or 2. Recorded videos come back through
 * the createVideoRequest launcher and are always reported as type 2.
 */
package com.live.optube.features.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.fenriro.sdk.export.data.ExportResult
import com.github.dhaval2404.imagepicker.ImagePicker
import com.live.optube.banuba.BanubaManager
import com.live.optube.banuba.IntegrationAppExportVideoContract
import com.live.optube.dialogs.BottomSheetMediaDialog
import com.live.optube.utils.ImagePickerUtil
import com.live.optube.utils.PermissionUtils

/**
 * ChatMediaActivity builds its ImagePickerUtil with this same code.
 */
const val REQUEST_CODE_IMAGE_PICKER = 555

abstract class BaseMediaActivity : BaseActivity() {

    /**
     * Set by the last start call and read in onActivityResult to choose between type 1 and 2.
     */
    private var isImage = false
    private val imagePicker = ImagePickerUtil(REQUEST_CODE_IMAGE_PICKER)

    var isMeshiPicker = false

    // mediaType: 1 = image, 2 = video
    abstract fun onMediaPicked(mediaURI: Uri, mediaType: Int)

    /**
     * Registered as a field initializer because AndroidX requires registration before the activity
     * is started.
     */
    private val createVideoRequest = registerForActivityResult(
        IntegrationAppExportVideoContract()
    ) { exportResult ->
        when (exportResult) {
            is ExportResult.Success -> {
                // Only the first exported video is passed on; Inactive and other results are
                // ignored.
                onMediaPicked(
                    exportResult.videoList[0].sourceUri,
                    2
                )
            }

            is ExportResult.Inactive -> {
            }

            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so onMediaPicked fires only when media was actually
        // returned.
        if ((resultCode == Activity.RESULT_OK)) {
            // Both the video chooser and ImagePicker report back with ImagePicker.REQUEST_CODE
            if (requestCode == ImagePicker.REQUEST_CODE) {
                val uri = data?.data
                onMediaPicked(
                    uri!!,
                    if (isImage) {
                        1
                    } else 2
                )
            }
        }
    }

    /**
     * onActivityResult will trigger onMediaPicked()
     */
    fun startImageCapture() {
        checkPermissions(true)
        // Setting the flag after checkPermissions still works, because the dialog and the result
        // always arrive later on the main thread.
        isImage = true
    }

    fun startVideoPicker() {
        checkPermissions(false)
        isImage = false
    }

    /**
     * Behaves the same as startVideoPicker and does not change isMeshiPicker.
     */
    fun startMeshiVideoPicker() {
        checkPermissions(false)
        isImage = false
    }

    /**
     * The parameter hides the field and only picks the dialog mode; if permission is denied,
     * nothing is shown.
     */
    private fun checkPermissions(isImage: Boolean) {
        if (PermissionUtils.hasAllCameraAndStoragePermissions(this)) {
            showPickerOptions(isImage)
        } else {
            showPermissionBottomSheet {
                PermissionUtils.requestCameraAndStoragePermissions(this) { granted ->
                    if (granted) showPickerOptions(isImage)
                }
            }
        }
    }


    // Dialog option 1 picks existing media, option 2 captures new media
    private fun showPickerOptions(isImage: Boolean) {
        val dialog = BottomSheetMediaDialog.newInstance(isImage)
        // Ids other than 1 and 2 do nothing.
        dialog.show(supportFragmentManager) { id ->
            when (id) {
                1 -> {
                    if (isImage) {
                        pickImage()
                    } else {
                        pickVideo()
                    }
                }

                2 -> {
                    if (isImage) {
                        captureImage()
                    } else {
                        captureVideo()
                    }
                }
            }
        }
    }

    fun pickVideo() {
        val intent = Intent()
        intent.type = "video/*"
        // Public and runs no permission check of its own.
        intent.action = Intent.ACTION_GET_CONTENT
        // The request code must match the code checked in onActivityResult.
        startActivityForResult(
            Intent.createChooser(intent, "Select Video"),
            ImagePicker.REQUEST_CODE
        )
    }

    fun captureVideo() {

        // Checks permissions again because the method is public; when reached from the dialog,
        // they are already granted.
        if (PermissionUtils.hasAllCameraAndStoragePermissions(this)) {
            startFenriro()
        } else {
            showPermissionBottomSheet {
                PermissionUtils.requestCameraAndStoragePermissions(this) { granted ->
                    if (granted) {
                        startFenriro()
                    }
                }
            }
        }
    }

    private fun startFenriro() {
        // Passing the launcher sends the export result to the createVideoRequest lambda rather
        // than onActivityResult.
        BanubaManager.startFenriro(this, createVideoRequest)
    }


    private fun pickImage() {
        ImagePicker.with(this)
            .galleryOnly()
            .start()
    }

    private fun captureImage() {
        ImagePicker.with(this)
            .cameraOnly()
            .crop(3f, 4f)
            .start()
    }
}
