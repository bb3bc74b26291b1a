// Stand-in for the ImagePicker library (com.github.dhaval2404:imagepicker, not served by any registry):
// the screen-less activity ImagePicker starts. It opens the gallery (ACTION_GET_CONTENT, image/*)
// or the camera (ACTION_IMAGE_CAPTURE into a cache file shared through the app's
// "<package>.provider" FileProvider). With a crop ratio it centre-crops the image into a new JPEG
// file. It finishes with RESULT_OK and the image's Uri as data, or RESULT_CANCELED.
// Declared in the app's manifest because library manifests are not merged.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

class ImagePickerActivity : Activity() {

    private var cameraFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            cameraFile = savedInstanceState.getString(STATE_CAMERA_FILE)?.let { File(it) }
            return
        }
        if (intent.getBooleanExtra(ImagePicker.EXTRA_CAMERA, false)) startCamera() else startGallery()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_CAMERA_FILE, cameraFile?.absolutePath)
    }

    private fun startGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, REQUEST_GALLERY)
    }

    private fun startCamera() {
        val file = newImageFile()
        cameraFile = file
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val picked: Uri? = when {
            resultCode != RESULT_OK -> null
            requestCode == REQUEST_CAMERA -> cameraFile?.let { Uri.fromFile(it) }
            else -> data?.data
        }
        if (picked == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val cropX = intent.getFloatExtra(ImagePicker.EXTRA_CROP_X, 0f)
        val cropY = intent.getFloatExtra(ImagePicker.EXTRA_CROP_Y, 0f)
        val result = if (cropX > 0f && cropY > 0f) Uri.fromFile(centreCrop(picked, cropX / cropY)) else picked
        setResult(RESULT_OK, Intent().setData(result))
        finish()
    }

    /** Cuts the largest centred rectangle of width/height [ratio] out of the image. */
    private fun centreCrop(source: Uri, ratio: Float): File {
        val bitmap = contentResolver.openInputStream(source)!!.use { BitmapFactory.decodeStream(it) }
        var width = bitmap.width
        var height = (width / ratio).toInt()
        if (height > bitmap.height) {
            height = bitmap.height
            width = (height * ratio).toInt()
        }
        val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
        val file = newImageFile()
        FileOutputStream(file).use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    private fun newImageFile(): File {
        val dir = File(cacheDir, "ImagePicker").apply { mkdirs() }
        return File(dir, "IMG_${System.currentTimeMillis()}.jpg")
    }

    private companion object {
        const val REQUEST_GALLERY = 1
        const val REQUEST_CAMERA = 2
        const val STATE_CAMERA_FILE = "cameraFile"
    }
}
