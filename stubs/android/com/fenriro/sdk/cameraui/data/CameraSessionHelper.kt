// Stand-in for the video-editor SDK (not served by any registry): the clips of the camera session
// on disk. The session-level operations are built on the storage operations an implementation
// gives.
package com.fenriro.sdk.cameraui.data

import android.graphics.Bitmap
import android.net.Uri
import com.fenriro.sdk.core.data.Session
import java.io.File
import java.nio.ByteBuffer
import java.util.Stack

interface CameraSessionHelper {
    val cameraRecordingsStorage: File
    val currentSession: Session

    /** The camera session at the bottom, then the later stages of the last session that exist. */
    val lastSession: Stack<Session>

    fun saveRecording(uri: Uri, effects: List<String>)
    fun deleteRecording(uri: Uri)
    fun clearAllRecordings(): Boolean
    fun hasEnoughSpace(totalDurationMs: Long, speed: Float = 1f): Boolean

    fun addVideoToSession(videoFile: File, effects: List<String>) {
        saveRecording(Uri.fromFile(videoFile), effects)
    }

    fun deleteFileFromSession(uri: Uri): Session {
        deleteRecording(uri)
        return currentSession
    }

    fun clearLastSession() {
        clearAllRecordings()
    }

    /** Saves an RGBA frame of width x height as a JPEG among the camera recordings. */
    fun savePhoto(photo: ByteBuffer, width: Int, height: Int) {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        photo.rewind()
        bitmap.copyPixelsFromBuffer(photo)
        val storage = cameraRecordingsStorage.apply { mkdirs() }
        val file = File(storage, "photo_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, PHOTO_QUALITY, it) }
        bitmap.recycle()
        saveRecording(Uri.fromFile(file), emptyList())
    }
}

private const val PHOTO_QUALITY = 95
