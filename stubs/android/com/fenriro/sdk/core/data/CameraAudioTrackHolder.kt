// Stand-in for the video-editor SDK (not served by any registry): the camera's audio track holder.
// The track is kept in memory; setting it through setAudioTrackData also tells the observers.
package com.fenriro.sdk.core.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class CameraAudioTrackHolder(
    @Suppress("unused") private val sessionSerializer: SessionSerializer
) : AudioTrackHolder {

    private val trackData = MutableLiveData<TrackData?>()

    @Volatile
    private var track: TrackData? = null

    override fun getAudioTrack(): TrackData? = track

    override fun setAudioTrack(track: TrackData?) {
        this.track = track
    }

    override fun getAudioTrackData(): LiveData<TrackData?> = trackData

    override fun setAudioTrackData(track: TrackData?) {
        this.track = track
        trackData.postValue(track)
    }
}
