package com.live.optube.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

/**
 * Values for the mode argument of createImageIntent. An unknown value falls back to image picking.
 */
const val PICK_IMAGE = 1
const val CAPTURE_IMAGE = 2
const val PICK_VIDEO = 3
const val CAPTURE_VIDEO = 4

private fun rotateImage(bitmap: Bitmap, orientationDegree: Float): Bitmap {
    val matrix = Matrix().apply { postRotate(orientationDegree) }
    // Returns a new bitmap and leaves the source bitmap as it is. Passing true filters the result
    // while it is transformed.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

/**
 * Returns null for normal, undefined or flipped orientations, so the caller must keep the original
 * bitmap in that case.
 */
internal fun rotate(bmp: Bitmap, orientation: Int): Bitmap? {
    return when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(bmp, 90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(bmp, 180f)
        ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(bmp, 270f)
        else -> null
    }
}

/**
 * Replaces the last path segment, so "/a/b/c.jpg" with "x.jpg" gives "/a/b/x.jpg". A path with no
 * separator gives "/x.jpg".
 */
internal fun getOriginalFileName(oldPath: String, originalName: String): String {
    return oldPath.split(File.separator).run {
        dropLast(1).joinToString(File.separator) + File.separator + originalName
    }
}

// Builds a pick or capture intent for the given mode; a temp image file is created in the cache dir
fun Context.createImageIntent(mode: Int, imageDirName: String = "ExternalImages"): Intent {
    val imageDirPath = File(cacheDir.absolutePath + File.separator + imageDirName).apply {
        mkdirs()
    }
    // The millisecond timestamp keeps names apart between calls. The file is created for every
    // mode, including the pick modes that never use it.
    val file = File(imageDirPath, "image_temp_${System.currentTimeMillis()}.jpg").apply {
        createNewFile()
    }

    // The authority must match a FileProvider declared in the manifest. getUriForFile throws
    // IllegalArgumentException if the file lies outside its configured paths.
    val uri = FileProvider.getUriForFile(this, "com.live.optube", file)
    val intent = when (mode) {
        PICK_IMAGE -> Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        CAPTURE_IMAGE -> Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, uri)
            putExtra("EXTRA_CAMERA_PATH", uri)
        }
        PICK_VIDEO -> Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "video/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        CAPTURE_VIDEO -> Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
            // Limits recording to 60 seconds. A quality of 0 asks for low quality.
            putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60)
            putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0)
            putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true)
        }
        else -> Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
            addCategory(Intent.CATEGORY_OPENABLE)
        }
    }
    return intent
}
