// Stand-in for the ImagePicker library (com.github.dhaval2404:imagepicker, not served by any registry):
// ImagePicker.with(activity)…start() opens ImagePickerActivity for result with request code 2404. That
// activity picks an image from the gallery or takes one with the camera and, when crop(x, y) was
// asked for, centre-crops it to that aspect ratio. It answers RESULT_OK with the image's Uri in
// the result Intent's data, as the callers read it.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent

class ImagePicker {

    companion object {
        const val REQUEST_CODE = 2404
        internal const val EXTRA_CAMERA = "imagepicker.extra.camera"
        internal const val EXTRA_CROP_X = "imagepicker.extra.crop_x"
        internal const val EXTRA_CROP_Y = "imagepicker.extra.crop_y"

        fun with(activity: Activity): Builder = Builder(activity)
    }

    class Builder(private val activity: Activity) {
        private var camera = false
        private var cropX = 0f
        private var cropY = 0f

        fun galleryOnly(): Builder {
            camera = false
            return this
        }

        fun cameraOnly(): Builder {
            camera = true
            return this
        }

        fun crop(x: Float, y: Float): Builder {
            cropX = x
            cropY = y
            return this
        }

        fun start() {
            val intent = Intent(activity, ImagePickerActivity::class.java)
                .putExtra(EXTRA_CAMERA, camera)
                .putExtra(EXTRA_CROP_X, cropX)
                .putExtra(EXTRA_CROP_Y, cropY)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
