/*
 * Lets chat screens get one image or video URI through the same onMediaPicked contract. Most start
 * calls skip the choice dialog: they run the callback form of checkPermissions and open one source
 * directly, and video capture uses the system MediaStore.ACTION_VIDEO_CAPTURE intent. Every
 * RESULT_OK result reaches onActivityResult whatever its request code, and the isImage flag
 * decides whether it is reported as type 1 or 2.
 */
package com.live.optube.features.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.github.dhaval2404.imagepicker.ImagePicker
import com.live.optube.dialogs.BottomSheetMediaDialog
import com.live.optube.utils.ImagePickerUtil
import com.live.optube.utils.PermissionUtils

abstract class ChatMediaActivity : BaseActivity() {

    /**
     * Set inside the permission callbacks right after a picker is launched, which is before its
     * result can arrive.
     */
    private var isImage = false
    private val imagePicker = ImagePickerUtil(REQUEST_CODE_IMAGE_PICKER)

    /**
     * Written by startVideoCapture before permissions are checked, so it keeps the value even if
     * permission is denied.
     */
    var isMeshiPicker = false

    // mediaType: 1 = image, 2 = video
    abstract fun onMediaPicked(mediaURI: Uri, mediaType: Int)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so chooser (10), camera (140) and ImagePicker results
        // all reach onMediaPicked.
        if (resultCode == Activity.RESULT_OK) {
            onMediaPicked(
                data?.data!!,
                if (isImage) {
                    1
                } else 2
            )
        }
    }

    /**
     * onActivityResult will trigger onMediaPicked()
     */
    fun startImagePicker() {
        checkPermissions { granted ->
            pickImage()
            isImage = true
        }
    }

    fun startImageCapture() {
        // If permission is denied, nothing is launched and isImage keeps its earlier value.
        checkPermissions { granted ->
            if (granted) {
                captureImage()
                isImage = true
            }
        }
    }

    fun startVideoPicker() {
        checkPermissions { granted ->
            pickVideo()
            isImage = false
        }
    }

    fun startVideoCapture(isMishe: Boolean) {
        isMeshiPicker = isMishe
        checkPermissions { granted ->
            if (granted) {
                captureVideo()
                isImage = false
            }
        }
    }

    fun startMeshiVideoPicker() {
        // Uses the Boolean overload, so this is the only start call here that shows the choice
        // dialog.
        checkPermissions(false)
        isImage = false
    }

    private fun checkPermissions(isImage: Boolean) {
        if (PermissionUtils.hasAllCameraAndStoragePermissions(this)) {
            showPickerOptions(isImage)
        } else {
            showPermissionBottomSheet {
                PermissionUtils.requestCameraAndStoragePermissions(this) { granted ->
                    if (granted) {
                        showPickerOptions(isImage)
                    }
                }
            }
        }
    }

    /**
     * Calls back with true at once when permissions are held; otherwise it calls back after the
     * bottom sheet and system prompt with the user's answer.
     */
    private fun checkPermissions(callback: (Boolean) -> Unit) {
        if (PermissionUtils.hasAllCameraAndStoragePermissions(this)) {
            callback(true)
        } else {
            showPermissionBottomSheet {
                PermissionUtils.requestCameraAndStoragePermissions(this) { granted ->
                    callback(granted)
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
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            Intent.createChooser(intent, "Select Video"),
            10
        )
    }

    fun captureVideo() {
        // The camera app returns the recorded video's URI in the result Intent's data.
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        startActivityForResult(
            intent,
            140
        )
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
