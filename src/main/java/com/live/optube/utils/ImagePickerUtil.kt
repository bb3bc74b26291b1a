/*
 * Launches the system picker or camera, waits until the result comes back, and for still images
 * copies the picture into app storage, shrinks it, applies its EXIF rotation and saves it again as
 * JPEG. pickupImage builds the intent and fills in the target path, camera URI and target size. It
 * then suspends on a stored continuation that only onActivityResult resumes, so the host must
 * forward its results with the same request code. Because the mode, paths and continuation are
 * fields, one instance serves one pending request at a time. Video modes give back the picked URI
 * unchanged.
 */
package com.live.optube.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import com.live.optube.extensions.getName
import com.live.optube.extensions.toFile
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Modes read by createImageIntent and ImagePickerUtil. Any other value falls back to the image
 * picker intent.
 */
const val PICK_IMAGE = 1
const val CAPTURE_IMAGE = 2
const val PICK_VIDEO = 3
const val CAPTURE_VIDEO = 4

private fun rotateImage(bitmap: Bitmap, orientationDegree: Float): Bitmap {
    val matrix = Matrix().apply { postRotate(orientationDegree) }
    // Returns a new bitmap and leaves the source untouched; the caller recycles it.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

/**
 * Returns null for normal, undefined and mirrored orientations, so the caller keeps the decoded
 * bitmap as it is.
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
 * Swaps the last path segment, so "/a/PickerImages/img_1.jpg" with "p.png" becomes
 * "/a/PickerImages/p.png".
 */
internal fun getOriginalFileName(oldPath: String, originalName: String): String {
    return oldPath.split(File.separator).run {
        dropLast(1).joinToString(File.separator) + File.separator + originalName
    }
}

// Builds a pick or capture intent for the given mode; a temp image file is created in the cache dir
fun Context.createImageIntent(mode: Int, imageDirName: String = "ExternalImages"): Intent {
    // mkdirs does nothing if the cache subdirectory already exists.
    val imageDirPath = File(cacheDir.absolutePath + File.separator + imageDirName).apply {
        mkdirs()
    }
    // The timestamped file is created empty so a camera app has a target to write into.
    val file = File(imageDirPath, "image_temp_${System.currentTimeMillis()}.jpg").apply {
        createNewFile()
    }

    // FileProvider throws IllegalArgumentException if this authority or the file's location is not
    // configured for it.
    val uri = FileProvider.getUriForFile(this, "com.live.optube", file)
    val intent = when (mode) {
        PICK_IMAGE -> Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        CAPTURE_IMAGE -> Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, uri)
            // The same URI is stored under EXTRA_CAMERA_PATH so that extractPaths can read it back
            // as cameraUri; only the image capture intent carries it.
            putExtra("EXTRA_CAMERA_PATH", uri)
        }
        PICK_VIDEO -> Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "video/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        CAPTURE_VIDEO -> Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
            // The limit is 60 seconds, and quality 0 asks the camera for low quality.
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

class ImagePickerUtil(private val requestCode: Int) {

    companion object{
        private const val FILES_DIR = "PickerImages"
        const val EXTRA_CAMERA_PATH="EXTRA_CAMERA_PATH"
    }


    private var mode = PICK_IMAGE
    /**
     * Set to half the shorter screen side, for example 540 on a 1080x2340 display, and used as
     * both the width and height bound when shrinking.
     */
    private var imageSize: Int = 0
    /**
     * Set by extractPaths before the picker starts; transformImage may replace the file name with
     * the source's name.
     */
    private lateinit var targetFilePath: String
    /**
     * Used when the result intent carries no data, as after a camera capture; cleared when the
     * result is not OK.
     */
    private var cameraUri: Uri? = null
    private var continuation: Continuation<Intent?>? = null

    /**
     * The paths are prepared before the activity starts, so they are ready when the result resumes
     * the coroutine.
     */
    suspend fun pickupImage(activity: Activity, mode: Int): Uri? {
        this.mode = mode
        val applicationContext = activity.applicationContext
        val intent = applicationContext.createImageIntent(mode)
        extractPaths(applicationContext, intent)
        return pickupImageImpl(applicationContext) {
            activity.startActivityForResult(intent, requestCode)
        }
    }

    suspend fun pickupImage(fragment: Fragment, mode: Int): Uri? {
        this.mode = mode
        // requireContext throws if the fragment is not attached.
        val applicationContext = fragment.requireContext().applicationContext
        val intent = applicationContext.createImageIntent(mode)
        extractPaths(applicationContext, intent)
        return pickupImageImpl(applicationContext) {
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    private suspend fun pickupImageImpl(appContext: Context, startActivityForResultAction: () -> Unit): Uri? {
        // The continuation is stored before the activity starts so that onActivityResult always
        // has something to resume.
        val intent = suspendCancellableCoroutine<Intent?> { cont ->
            continuation = cont
            startActivityForResultAction()
        }
        continuation = null
        // A returned content URI wins over the camera file URI; if both are null, the call returns
        // null.
        val originImageFile = if (intent?.data != null) intent.data else cameraUri
        // Only PICK_IMAGE and CAPTURE_IMAGE are copied, resized and re-encoded; any other mode
        // returns the picked URI as is.
        return if (mode == PICK_IMAGE || mode == CAPTURE_IMAGE)
            originImageFile?.let {
                withContext(Dispatchers.IO) {
                    transformImage(appContext, it)
                }
            }
        else
            originImageFile
    }

    private suspend fun extractPaths(context: Context, intent: Intent) {
        // Runs on IO because getProcessedFile creates the PickerImages directory.
        targetFilePath = withContext(Dispatchers.IO) { getProcessedFile(context).absolutePath }
        cameraUri = intent.getParcelableExtra(EXTRA_CAMERA_PATH)
        val (screenWidth, screenHeight) = context.resources.displayMetrics.let {
            it.widthPixels to it.heightPixels
        }
        // The shorter side is used so the bound is the same in portrait and landscape.
        imageSize = (screenWidth.coerceAtMost(screenHeight) * 0.5f).roundToInt()
    }

    private suspend fun transformImage(context: Context, originalUri: Uri): Uri? {
        return try {
            val contentResolver = context.contentResolver
            val filename = originalUri.getName(contentResolver)
            if (filename != null) {
                // File(filename).name drops any directory parts from the source's display name.
                val candidatePath = getOriginalFileName(targetFilePath, File(filename).name)
                val targetDir = File(targetFilePath).canonicalFile.parentFile
                // A candidate whose canonical parent is not PickerImages, such as the name "..",
                // keeps the generated img_ name. An accepted name replaces any earlier file of
                // that name in the directory.
                if (File(candidatePath).canonicalFile.parentFile == targetDir) {
                    targetFilePath = candidatePath
                }
            }
            // If the resolver can't open the URI, the call returns null without writing anything.
            val inputStream = contentResolver.openInputStream(originalUri) ?: return null
            inputStream.use {
                //копируем изображение в PickerImages
                copyStream(targetFilePath, it)
            }
            //мапим bitmap для возможности последующей работы с ним
            val bitmap = withContext(Dispatchers.Default) {
                //читаем файл targetFilePath для последующей работы с ним
                val exif = ExifInterface(targetFilePath)
                //извлекаем данные об ориентации изображения из файла exif
                val orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED
                )
                //сжимаем полученный bitmap
                val src = resize(targetFilePath)
                //поворачиваем полученный bitmap
                val rotatedBitmap = rotate(src, orientation)
                // When rotation produced a new bitmap, the decoded one is recycled to free its
                // pixels right away.
                if (rotatedBitmap != null) {
                    src.recycle()
                    rotatedBitmap
                } else {
                    src
                }
            }
            // The JPEG at quality 80 overwrites the raw copy at the same path, so only the
            // processed image remains.
            SentryFileOutputStream.Factory.create(
                FileOutputStream(targetFilePath),
                targetFilePath
            ).use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it)
            }
            //получаем Uri распакованного файла
            val file = File(targetFilePath)
            FileProvider.getUriForFile(context, "com.live.optube", file)
        } catch (e:FileNotFoundException) {
            // resize throws FileNotFoundException for undecodable files, so those also end here
            // with null. Other exceptions propagate to the caller.
            Log.e("ImagePicker","FileNotFoundException", e)
            null
        }
    }

    /**
     * Results with another request code are ignored. A non-OK result still resumes the coroutine,
     * with the camera fallback cleared.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (this.requestCode != requestCode) return
        if (resultCode != Activity.RESULT_OK) {
            cameraUri = null
        }
        continuation?.resume(data)
        // Clearing the field stops a later result from resuming the same continuation twice, which
        // would throw.
        continuation = null
    }

    private suspend fun copyStream(targetFilePath: String, stream: InputStream): Long {
        return withContext(Dispatchers.IO) {
            stream.toFile(targetFilePath)
        }
    }
    /**
     * The first decode reads only the dimensions. The second decodes at the computed sample size,
     * so the full-size bitmap is never held in memory.
     */
    internal fun resize(filePath: String): Bitmap {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(filePath, options)
        options.inSampleSize = calculateInSampleSize(options, imageSize, imageSize)

        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(filePath, options)
            ?: throw FileNotFoundException("Cannot decode image: $filePath")
    }

    /**
     * For a 4000x3000 image with a bound of 540, the halves are 2000x1500. The size doubles from 1
     * to 2 to 4 and stops because 1500/8 = 187 < 540, so the image decodes at about 1000x750.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int = imageSize,
        reqHeight: Int = imageSize
    ): Int {
        // Raw height and width of image
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        // A size of 1 means no subsampling, as when the image already fits the bound.
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight
                && halfWidth / inSampleSize >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Returns filesDir/PickerImages/img_<millis>.jpg in app-private storage; the file itself is
     * created later by the copy.
     */
    private fun getProcessedFile(context: Context): File {
        val mediaDir = File(context.filesDir, FILES_DIR).also {
            it.mkdirs()
        }
        val fileName = "img_" + System.currentTimeMillis() + ".jpg"
        return File(mediaDir, fileName)
    }
}
