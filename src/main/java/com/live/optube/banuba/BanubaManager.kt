package com.live.optube.banuba

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import com.fenriro.sdk.cameraui.data.PipConfig
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.ve.flow.VideoCreationActivity
import com.live.optube.features.main.homevideos.models.request.AddSong

/**
 * Opens the video editor for the app's screens and keeps the song a new video is recorded with,
 * so the post screen can send it with the video.
 */
object BanubaManager {

    /**
     * The song picked for the video being made; null when it has none.
     */
    @set:JvmName("updateSound")
    var sound: AddSong? = null

    fun setSound(song: AddSong?) {
        sound = song
    }

    fun clearSound() {
        sound = null
    }

    /**
     * The file path as a file URI string: "/data/x.mp3" gives "file:///data/x.mp3".
     */
    fun addFileAtStart(path: String): String = path.addFileAtStart()

    @JvmName("addFileAtStartTo")
    fun String.addFileAtStart(): String = if (startsWith(FILE_SCHEME)) this else FILE_SCHEME + this

    /**
     * The editor's music track for a local file.
     */
    fun getTrackData(name: String, uri: Uri): TrackData = TrackData.Local(localUri = uri, title = name)

    /**
     * Opens the camera with no music.
     */
    fun startFenriro(context: Context, launcher: ActivityResultLauncher<Intent>) {
        clearSound()
        launcher.launch(VideoCreationActivity.startFromCamera(context))
    }

    /**
     * Opens the camera with the track playing under the recording.
     */
    fun startWithSound(context: Context, trackData: TrackData, launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(VideoCreationActivity.startFromCamera(context, audioTrack = trackData))
    }

    /**
     * Opens the camera for a duet: the video at [uri] plays picture-in-picture beside the recording.
     */
    fun startDuet(context: Context, uri: Uri, launcher: ActivityResultLauncher<Intent>) {
        clearSound()
        launcher.launch(VideoCreationActivity.startFromCamera(context, pipConfig = PipConfig(video = uri)))
    }

    private const val FILE_SCHEME = "file://"
}
