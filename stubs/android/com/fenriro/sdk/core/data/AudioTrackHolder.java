// Stand-in for the video-editor SDK (not served by any registry): holds the audio track chosen for
// the camera and reports changes of it. Declared in Java so callers may use both the accessor and
// the property form (audioTrack / getAudioTrack()).
package com.fenriro.sdk.core.data;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

public interface AudioTrackHolder {

    @Nullable
    TrackData getAudioTrack();

    void setAudioTrack(@Nullable TrackData track);

    /**
     * Changes whenever a new track is set through setAudioTrackData.
     */
    LiveData<TrackData> getAudioTrackData();

    void setAudioTrackData(@Nullable TrackData track);
}
