// Stand-in for the video-editor SDK (not served by any registry): watches the device's audio media
// while the video creation flow is open. When the active audio track's file is gone from the device,
// the camera's common player is paused and the track is dropped from the session. Changes to content
// the app itself shares (through authority) are not media of the device and are ignored.
package com.fenriro.sdk.ve.flow.di

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.fenriro.sdk.core.data.AudioPlayer
import com.fenriro.sdk.core.domain.FileCacheManager
import com.fenriro.sdk.ve.flow.mediacontent.MediaContentObserver
import com.fenriro.sdk.ve.flow.session.SessionManager
import com.fenriro.sdk.veui.data.EditorSessionHelper
import java.io.File

internal class MediaContentObserverImpl(
    private val appContext: Context,
    private val authority: String,
    private val sessionHelper: EditorSessionHelper,
    private val sessionManager: SessionManager,
    private val fileCacheManager: FileCacheManager,
    private val player: AudioPlayer
) : MediaContentObserver {

    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            if (uri?.authority == authority) return
            val track = sessionManager.activeAudioTrack ?: return
            if (!exists(track.localUri)) {
                player.pause()
                sessionManager.setActiveAudioTrack(null)
            }
        }
    }

    private var registered = false

    override fun registerContentObservers() {
        if (registered) return
        appContext.contentResolver.registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, observer)
        registered = true
    }

    override fun unregisterContentObservers() {
        if (!registered) return
        appContext.contentResolver.unregisterContentObserver(observer)
        registered = false
    }

    private fun exists(uri: Uri): Boolean = when (uri.scheme) {
        null, "file" -> uri.path?.let { File(it).exists() } == true
        else -> runCatching {
            appContext.contentResolver.openFileDescriptor(uri, "r")?.use { true } ?: false
        }.getOrDefault(false)
    }
}
