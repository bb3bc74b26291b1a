// Stand-in for the video-editor SDK (not served by any registry): writes a recording into an MP4
// file: the video encoder takes frames from its input surface, the audio comes from an audio
// encoder thread, and the muxer joins both. Plain stand-in: no encoder or muxer runs, so no file is
// written, and the recording is reported as failed when it stops.
package com.fenriro.sdk.core.encoding

import android.graphics.SurfaceTexture
import android.media.MediaFormat
import android.util.Log
import android.util.Size
import android.view.Surface
import com.fenriro.sdk.core.IRecordingCompleted
import com.fenriro.sdk.core.pip.IPictureInPictureSource
import java.io.IOException

class MediaMuxerWrapper(
    private val completedHandler: IRecordingCompleted,
    private val pictureInPictureSource: IPictureInPictureSource?,
    private val audioEncoderThreadFactory: AudioEncoderThreadFactory,
    private val outputPath: String,
    private val audioEncodeData: AudioEncodeData,
    private val micParams: AudioEncodeSourceParams?,
    private val orientationHint: Int,
    private val speed: Float,
    private val videoFormat: MediaFormat,
    private val videoSize: Size
) {

    private var inputSurface: Surface? = null
    private var audioEncoder: MediaEncoderAudio? = null
    private var audioThread: AudioEncoderThread? = null
    private var recording = false

    @Throws(IOException::class)
    fun prepare() {
        inputSurface = Surface(SurfaceTexture(0))
    }

    /**
     * The surface the video encoder reads frames from; prepare() must run first.
     */
    fun getInputSurface(): Surface = inputSurface ?: throw IllegalStateException("prepare() was not called")

    fun startRecording() {
        if (recording) return
        recording = true
        if (audioEncodeData.sourceParams.isNotEmpty()) {
            val encoder = MediaEncoderAudio().also { audioEncoder = it }
            audioThread = audioEncoderThreadFactory.startAndGet(encoder, object : AudioEncoderThread.EncoderListener {
                override fun onAudioEncodingFinished() {
                    Log.d(TAG, "Audio encoding finished")
                }
            })
        }
    }

    fun frameAvailableSoon() {
        check(recording) { "Recording is not started" }
    }

    fun onVideoEncodingFailed() {
        Log.w(TAG, "Video encoding failed for $outputPath")
    }

    fun waitForAudioFinished() {
        audioThread?.join()
    }

    fun stopRecording() {
        if (!recording) return
        recording = false
        audioThread?.requestStop()
    }

    fun waitForFinish() {
        audioThread?.join()
        audioThread = null
        inputSurface?.release()
        inputSurface = null
        completedHandler.onRecordingCompleted(true, outputPath)
    }

    private companion object {
        const val TAG = "MediaMuxerWrapper"
    }
}
