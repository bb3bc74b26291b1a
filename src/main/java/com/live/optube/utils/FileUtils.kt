/*
 * Moves media between Android URIs, files and bitmaps. getOutputMediaFile asks
 * createMediaFileDirectory for a pictures or movies folder under MEDIA_STORE_FILE and names a new
 * file in it. getFilePath maps document, content and file URIs to a filesystem path through
 * DocumentsContract ids and a MediaStore DATA query. from copies a URI's content into a temp file,
 * calling getFileName, splitFileName, rename and copy in that order. writeBitmapToFile writes a
 * JPEG, getVideoWidthOrHeight reads a frame's size, and file streams go through Sentry's
 * instrumented wrappers.
 */
package com.live.optube.utils

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap
import com.live.optube.global.THUMB_FOLDER
import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * The type File utils.
 */
object FileUtils {
    private const val TAG = "FileUtils"

    /**
     * Write bitmap to file file.
     *
     * @param filePath the path to save to
     * @param bitmap the bitmap
     * @return the written file
     * @throws IOException the io exception
     */
    fun writeBitmapToFile(filePath: String, bitmap: Bitmap): File {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Quality 60 on the 0 to 100 JPEG scale. The whole compressed image is held in memory
        // before anything is written.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream)
        val file = File(filePath)
        // mkdir creates only the last level of THUMB_FOLDER, so it does nothing when the parent
        // directory is missing.
        val thumbFolder = File(THUMB_FOLDER)
        if (!thumbFolder.exists()) {
            thumbFolder.mkdir()
        }
        // createNewFile returns false when the file already exists, and the FileOutputStream below
        // then truncates it before writing.
        file.createNewFile()
        val outputStream = SentryFileOutputStream.Factory.create(FileOutputStream(file), file)
        // use closes the stream after the write, even when write throws.
        outputStream.use { it.write(byteArrayOutputStream.toByteArray()) }
        return file
    }

    /**
     * Gets output media file.
     *
     * @param context   the context
     * @param type the media type
     * @return the output media file
     */
    fun getOutputMediaFile(context: Context, type: Int): File? {
        val mediaStorageDir: File? = createMediaFileDirectory(context, type)
        if (mediaStorageDir != null) {
            var mediaFile: File? = null
            // Only the path is built; no file is created on disk. Types other than image and video
            // never get here, because createMediaFileDirectory returns null for them.
            when (type) {
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> mediaFile = File(
                    (mediaStorageDir.path) + File.separator
                            + Utils.getUniqueImageFileName()
                )

                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> mediaFile = File(
                    (mediaStorageDir.path) + File.separator
                            + Utils.getUniqueVideoFileName()
                )

                else -> {}
            }
            return mediaFile
        } else {
            return null
        }
    }

    private fun createMediaFileDirectory(context: Context, mediaType: Int): File? {
        val mediaStorageDir: File
        var type = Environment.DIRECTORY_PICTURES
        if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
            type = Environment.DIRECTORY_MOVIES
        }
        // When Utils.hasAndroidTen() is true, the folder sits under the app-specific external
        // directory from getExternalFilesDir. Otherwise it sits under the shared public directory
        // for the type.
        mediaStorageDir = if (Utils.hasAndroidTen()) {
            File(context.getExternalFilesDir(type), MEDIA_STORE_FILE)
        } else {
            File(Environment.getExternalStoragePublicDirectory(type), MEDIA_STORE_FILE)
        }
        /*
     * make dir if doesn't exists
     * */if (!mediaStorageDir.exists()) {
            // mkdirs also creates any missing parent directories.
            mediaStorageDir.mkdirs()
            try {
                mediaStorageDir.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        val mediaFile: File
        // Both branches give the same directory, since File drops the trailing separator: a path
        // ending in '/AppMediaStore/' becomes one ending in '/AppMediaStore'. Any other media type
        // returns null, which getOutputMediaFile passes on.
        when (mediaType) {
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> mediaFile = File(
                (mediaStorageDir.path) + File.separator
            )

            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> mediaFile = File(
                (mediaStorageDir.path) + File.separator
            )

            else -> return null
        }
        return mediaFile
    }

    /**
     * Gets mime type.
     *
     * @param url the url
     * @return the mime type
     */
    @JvmStatic
    fun getMimeType(url: String?): String? {
        // The same variable first holds the extension and then the MIME type. For example,
        // 'clip.mp4' gives 'mp4' and then 'video/mp4', and a URL with no extension gives an empty
        // string, whose lookup returns null.
        var extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return extension
    }

    /**
     * Gets video width or height.
     *
     * @param file   the media file
     * @param widthOrHeight "width" for the width, anything else for the height
     * @return the video width or height
     */
    @Throws(IOException::class)
    fun getVideoWidthOrHeight(file: File, widthOrHeight: String): Int {
        var retriever: MediaMetadataRetriever? = null
        // x stays 0 and is returned when an IOException is caught.
        var x = 0
        var fInputStream: FileInputStream? = null
        try {
            retriever = MediaMetadataRetriever()
            val absoluteFile = file.absoluteFile
            fInputStream = SentryFileInputStream.Factory.create(FileInputStream(absoluteFile), absoluteFile)
            retriever.setDataSource(fInputStream.fd)
            // frameAtTime returns null when no frame can be decoded. The !! below then throws
            // NullPointerException, which the IOException catch does not handle.
            val bitmap = retriever.frameAtTime
            // The comparison is exact and case-sensitive, so 'Width' returns the height.
            x = if (widthOrHeight == "width") {
                bitmap!!.width
            } else {
                bitmap!!.height
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // release and close run in finally, so the retriever and stream are freed on success
            // and on caught failures alike.
            if (retriever != null) retriever.release()
            if (fInputStream != null) {
                try {
                    fInputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return x
    }

    /**
     * Gets file path.
     *
     * @param context  the context
     * @param uri the image uri
     * @return the file path
     */
    fun getFilePath(context: Context, uri: Uri): String? {
        // selection and selectionArgs stay null except for media documents, which narrow the query
        // to one row by _id.
        var selection: String? = null
        var selectionArgs: Array<String>? = null
        var imageUri = uri
        if (DocumentsContract.isDocumentUri(context.applicationContext, imageUri)) {
            if (isExternalStorageDocument(imageUri)) {
                val docId: String = DocumentsContract.getDocumentId(imageUri)
                // Ids look like volume:path, e.g. primary:DCIM/a.jpg gives <external
                // storage>/DCIM/a.jpg. Only the primary volume is resolved, other volumes give
                // null, and an id without ':' throws here.
                val split = docId.split(":".toRegex()).toTypedArray()
                if ("primary".equals(split[0], ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory()
                        .toString() + "/" + split[1]
                }
                return null
            } else if (isDownloadsDocument(imageUri)) {
                val id: String = DocumentsContract.getDocumentId(imageUri)
                // A non-numeric id gives null.
                imageUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    id.toLongOrNull() ?: return null
                )
            } else if (isMediaDocument(imageUri)) {
                val docId: String = DocumentsContract.getDocumentId(imageUri)
                // Media ids look like type:number. For example, 'image:42' queries the Images
                // table with _id=42. Another type keeps the document URI but still uses this
                // selection, and an id without ':' makes split[1] throw outside the try.
                val split = docId.split(":".toRegex()).toTypedArray()
                val type: String = split[0]
                if ("image" == type) {
                    imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    imageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    imageUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                selection = "_id=?"
                selectionArgs = arrayOf(split[1])
            }
        }
        // This branch runs both for rewritten document URIs and for plain content URIs. Any other
        // scheme yields null.
        if ("content".equals(imageUri.scheme, ignoreCase = true)) {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            try {
                // A null cursor makes !! throw NullPointerException. That is caught below, like a
                // missing DATA column from getColumnIndexOrThrow, and both give null.
                val cursor: Cursor =
                    context.contentResolver.query(imageUri, projection, selection, selectionArgs, null)!!
                cursor.use {
                    val column_index: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    // An empty cursor skips the return and falls through to null.
                    if (cursor.moveToFirst()) {
                        return cursor.getString(column_index)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if ("file".equals(imageUri.scheme, ignoreCase = true)) {
            return imageUri.path
        }
        return null
    }

    /**
     * Is external storage document boolean.
     *
     * @param uri the uri
     * @return the boolean
     */
    fun isExternalStorageDocument(uri: Uri): Boolean {
        // A URI with a null authority never equals the string, so the result is false.
        return "com.android.externalstorage.documents" == uri.authority
    }

    /**
     * Is downloads document boolean.
     *
     * @param uri the uri
     * @return the boolean
     */
    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * Is media document boolean.
     *
     * @param uri the uri
     * @return the boolean
     */
    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * Resolve a [File] from a [Uri].
     *
     * @param context application context.
     * @param uri     URI to open.
     * @return [File] of given uri.
     *
     *
     * Copies the content behind the uri into a temporary file named after it.
     */
    @Throws(IOException::class)
    fun from(context: Context, uri: Uri): File? {
        var inputStream: InputStream? = null
        var tempFile: File
        val out: FileOutputStream
        try {
            // openInputStream throws FileNotFoundException when the provider cannot open the URI,
            // which the catch below turns into null.
            inputStream = context.contentResolver.openInputStream(uri)
            val fileName: String? = getFileName(context, uri)
            // The !! throws when getFileName returns null, which happens only when the provider
            // gives no name and the URI has no path. That error is rethrown after closing the
            // input.
            val splitName: Array<String> = splitFileName(fileName!!)
            // createTempFile needs a prefix of at least three characters, so a shorter name is
            // padded. The rename below drops the random part of the name.
            tempFile = File.createTempFile(splitName[0].padEnd(3, '_'), splitName[1])
            tempFile = rename(tempFile, fileName)
            // deleteOnExit only deletes the file when the JVM shuts down normally. The caller
            // still owns the file until then.
            tempFile.deleteOnExit()
            out = SentryFileOutputStream.Factory.create(FileOutputStream(tempFile), tempFile)
        } catch (_: FileNotFoundException) {
            inputStream?.close()
            return null
        } catch (e: Throwable) {
            inputStream?.close()
            throw e
        }
        out.use {
            // If openInputStream returned null, nothing is copied, and an empty temp file is
            // returned. Both streams are closed on exit from these blocks.
            inputStream?.use { copy(it, out) }
        }
        return tempFile
    }

    private fun splitFileName(fileName: String): Array<String> {
        var name = fileName
        var extension = ""
        // The split is at the last dot and the extension keeps it. For example, 'a.tar.gz' gives
        // 'a.tar' and '.gz', and 'README' gives 'README' and an empty extension.
        val i: Int = fileName.lastIndexOf(".")
        if (i != -1) {
            name = fileName.substring(0, i)
            extension = fileName.substring(i)
        }
        return arrayOf(name, extension)
    }

    private fun getFileName(context: Context, uri: Uri): String? {
        var result: String? = null
        if (uri.scheme == "content") {
            val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // getColumnIndex returns -1 when DISPLAY_NAME is absent. getString(-1)
                        // then throws, the error is logged, and the name falls back to the URI
                        // path.
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    cursor.close()
                }
            }
        }
        if (result == null) {
            result = uri.path
        }
        // Only the last path segment is kept, so a display name or path such as 'dir/a.jpg'
        // becomes 'a.jpg'.
        val cut: Int = result!!.lastIndexOf(File.separator)
        if (cut != -1) {
            result = result.substring(cut + 1)
        }
        return result
    }

    private fun rename(file: File, newName: String): File {
        val newFile = File(file.parent, newName)
        // A name whose canonical form leaves the temp directory, such as '..', is refused, and the
        // file keeps its random temp name.
        if (newFile.canonicalFile.parentFile != file.canonicalFile.parentFile) {
            return file
        }
        if (newFile != file) {
            // Any existing file with the target name is deleted first, so the rename does not land
            // on an old file.
            if (newFile.exists() && newFile.delete()) {
                Log.d("FileUtil", "Delete old " + newName + " file")
            }
            if (file.renameTo(newFile)) {
                Log.d("FileUtil", "Rename file to $newName")
            }
        }
        return newFile
    }

    private fun copy(ins: InputStream, out: OutputStream): Long {
        var copied: Long = 0
        // The stream is read in 4 KiB chunks until read returns -1. For example, a 10000-byte
        // stream gives reads of 4096, 4096 and 1808 bytes, and the method returns 10000.
        val buffer = ByteArray(4 * 1024)
        while (true) {
            val read = ins.read(buffer)
            if (read == -1) {
                return copied
            }
            out.write(buffer, 0, read)
            copied += read.toLong()
        }
    }
}
