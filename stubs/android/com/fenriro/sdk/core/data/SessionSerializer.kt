// Stand-in for the video-editor SDK (not served by any registry): stores the camera recordings of
// the session with the camera effects each was made with.
package com.fenriro.sdk.core.data

import android.net.Uri

interface SessionSerializer {
    fun saveRecording(uri: Uri, effects: List<String>)

    fun removeRecording(uri: Uri)

    fun clearRecordings()

    /**
     * The effects of every saved recording, in recording order.
     */
    fun deserializeCameraEffects(): List<String>
}
