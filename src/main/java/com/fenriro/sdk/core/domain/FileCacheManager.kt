/*
 * Keeps copies of user-picked media and downloaded resources in named subfolders of the app's
 * private files directory. Videos are copied byte for byte. Pictures are decoded, downsampled
 * toward a target size computed from the camera preview size and aspect ratio, turned upright from
 * their EXIF angle and re-encoded as JPEG. Every folder access goes through prepareCache, which
 * creates the folder on demand, so no setup call is needed. getFromCache looks up earlier copies
 * by file name, and clearCache empties a folder.
 */
package com.fenriro.sdk.core.domain

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import com.fenriro.sdk.core.MediaResolutionProvider
import com.fenriro.sdk.core.MediaSizeResolver
import com.fenriro.sdk.core.ext.obtainReadFileDescriptor
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.IOException

class FileCacheManager(
    private val context: Context,
    private val mediaSizeResolver: MediaSizeResolver,
    private val mediaResolutionProvider: MediaResolutionProvider,
    private val aspectRatioProvider: AspectRatioProvider
) {

    /**
     * Copies the video from original location to app's file cache
     * @throws [IOException] if failed to create the file
     * @return The [Uri] to the file in cache, or [Uri.EMPTY] if something failed
     */
    fun saveVideoIntoCache(dirName: String, uri: Uri, fileName: String?): Uri {
        fileName?.let {
            // Returns Uri.EMPTY when the folder cannot be made; createNewFile sits outside the
            // try, so its IOException reaches the caller.
            val cachedDir = prepareCache(dirName) ?: return Uri.EMPTY
            val dstVideo = File(cachedDir, fileName)
            dstVideo.createNewFile()
            try {
                context.contentResolver.openInputStream(uri)?.use { input ->
                    SentryFileOutputStream.Factory.create(FileOutputStream(dstVideo), dstVideo).use { output ->
                        input.copyTo(output)
                    }
                }
                return Uri.fromFile(dstVideo)
            } catch (e: IOException) {
                // On a failed copy the partial file is deleted, so a later getFromCache cannot
                // find it.
                Log.w(TAG, e)
                dstVideo.delete()
            }
        }

        return Uri.EMPTY
    }

    /**
     * Copies the picture from original location to app's file cache
     * @throws [IOException] if failed to create the file
     * @return The [Uri] to the file in cache, or [Uri.EMPTY] if something failed
     */
    fun savePictureIntoCache(dirName: String, uri: Uri, fileName: String?): Uri {
        fileName?.let {
            // The name is forced to a .jpg extension because the picture is always re-encoded as
            // JPEG, e.g. "beach.png" becomes "beach.jpg" and "beach" also becomes "beach.jpg".
            val pictureFileName = if (fileName.endsWith(".jpg")) {
                fileName
            } else {
                "${fileName.substringBeforeLast(".")}.jpg"
            }
            val cachedDir = prepareCache(dirName) ?: return Uri.EMPTY
            val dstPicture = File(cachedDir, pictureFileName)
            dstPicture.createNewFile()

            val pfd = context.obtainReadFileDescriptor(uri)
            val fileDescriptor = pfd?.fileDescriptor
            // If the source cannot be opened, the empty destination is removed and the original
            // uri is returned instead of Uri.EMPTY.
            if (fileDescriptor == null) {
                pfd?.close()
                dstPicture.delete()
                return uri
            }

            // The target is the size MediaSizeResolver derives from the optimal camera preview
            // size and the current aspect ratio, passed as a width-height pair.
            decodePicture(
                fileDescriptor,
                mediaSizeResolver.resolveSize(
                    mediaResolutionProvider.provideOptimalCameraPreviewSize(),
                    aspectRatioProvider.provide()
                ).run { width to height }
            )?.let { image ->
                val degrees = try { ExifInterface(fileDescriptor).rotationDegrees } finally { pfd?.close() }
                // Rotating by the EXIF angle bakes the orientation into the pixels, because the
                // re-encoded JPEG carries no orientation tag.
                val finalImage = if (degrees != 0) {
                    val matrix = Matrix().apply { preRotate(degrees.toFloat()) }
                    Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, false)
                } else {
                    image
                }

                // Quality 100 keeps re-encoding loss minimal; on a write failure the file is
                // deleted and Uri.EMPTY is returned.
                return try {
                    SentryFileOutputStream.Factory.create(FileOutputStream(dstPicture), dstPicture).use { fos ->
                        finalImage.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                    }

                    Uri.fromFile(dstPicture)
                } catch (e: IOException) {
                    Log.w(TAG, e)
                    dstPicture.delete()
                    Uri.EMPTY
                }
            }
            // Reached only when decoding yields no bitmap: the descriptor is closed, the empty
            // file is removed and the source uri is returned.
            pfd?.close()
            dstPicture.delete()
            return uri
        }

        return Uri.EMPTY
    }

    /**
     * Return file from the directory [dirName] in app's cache folder
     * @param name The file's name
     */
    fun getFromCache(dirName: String, name: String?): File? {
        name?.let {
            val cachedDir = prepareCache(dirName)
            // Matches the exact file name only; gives null when the name is null, the folder
            // cannot be made or no file matches.
            return cachedDir?.listFiles()?.find { it.name == name }
        }
        return null
    }

    /**
     * Folders where downloaded colour filters, masks and effects are kept; null when the folder
     * cannot be made.
     */
    fun getCacheDirectoryForFilterResources(): File? = prepareCache(FILTERS_DIR_NAME)

    fun getCacheDirectoryForMasksResources(): File? = prepareCache(MASKS_DIR_NAME)

    fun getCacheDirectoryForEffectsResources(): File? = prepareCache(EFFECTS_DIR_NAME)

    /**
     * Remove everything in the specified directory
     * @param dirName Directory's name
     */
    fun clearCache(dirName: String) {
        prepareCache(dirName)?.let { deleteDir(it) }
    }

    private fun prepareCache(dirName: String): File? {
        // Folders live under filesDir rather than cacheDir, so the system does not clear them on
        // its own.
        val cachedDir = File(context.filesDir, dirName)
        // An existing folder is reused; otherwise mkdirs creates it along with any parents, and
        // null reports failure.
        val ready = cachedDir.exists() || cachedDir.mkdirs()
        return if (ready) {
            cachedDir
        } else {
            null
        }
    }

    private fun decodePicture(
        pfdFileDescriptor: FileDescriptor,
        sizes: Pair<Int, Int>
    ): Bitmap? {
        // Two passes over the same descriptor: the first reads only the bounds into outWidth and
        // outHeight, and the second decodes pixels at the computed sample size.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        BitmapFactory.decodeFileDescriptor(pfdFileDescriptor, null, options)
        options.inSampleSize = getSampleFactor(options, sizes.first, sizes.second)
        options.inJustDecodeBounds = false

        return BitmapFactory.decodeFileDescriptor(pfdFileDescriptor, null, options)
    }

    private fun getSampleFactor(
        bitmap: BitmapFactory.Options,
        requiredWidth: Int,
        requiredHeight: Int,
    ): Int {
        var sampleFactor = 1
        val width = bitmap.outWidth
        val height = bitmap.outHeight

        //Calculate the largest sample multiplier that is a power of 2 and keeps both
        //height and width larger than the requested height and width.
        if (height > requiredHeight || width > requiredWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            // E.g. a 4000x3000 image with a 1000x750 target has halves of 2000 and 1500; factors 1
            // and 2 pass, giving 4, and at 4 the halves drop to 500 and 375, so 4 is returned and
            // the decode is 1000x750. An image already within the target keeps factor 1.
            while ((halfHeight / sampleFactor) >= requiredHeight
                && (halfWidth / sampleFactor) >= requiredWidth
            ) {
                sampleFactor *= 2
            }
        }

        return sampleFactor
    }

    private fun deleteDir(dir: File): Boolean {
        val children = dir.listFiles()
        // Only the folder's contents are removed and the folder itself stays; an empty or
        // unlistable folder counts as success.
        return when {
            children.isNullOrEmpty() -> {
                Log.d(TAG, "Dir = $dir does not have subdirectories nor files to delete")
                true
            }
            else -> {
                // Every child is attempted, even after a failed deletion
                var deleted = true
                children.forEach { file ->
                    if (!file.deleteRecursively()) {
                        Log.w(TAG, "File $file is not deleted!")
                        deleted = false
                    }
                }
                deleted
            }
        }
    }

    companion object {
        private const val TAG = "FileCacheManager"
        private const val FILTERS_DIR_NAME = "filters"
        private const val MASKS_DIR_NAME = "masks"
        private const val EFFECTS_DIR_NAME = "effects"
    }
}
