// Stand-in for the video-editor SDK (not served by any registry): saves the camera's recordings of
// a session with the camera effects each was recorded with, in a JSON file of the session's camera
// storage, so that they survive until the session is cleared.
package com.fenriro.sdk.veui.data

import android.net.Uri
import com.fenriro.sdk.core.data.SessionSerializer
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class CameraSessionSerializer(private val editorSessionHelper: EditorSessionHelper) : SessionSerializer {

    private val file: File
        get() = File(editorSessionHelper.getCameraStorage(), FILE_NAME)

    @Synchronized
    override fun saveRecording(uri: Uri, effects: List<String>) {
        write(read() + (uri.toString() to effects))
    }

    @Synchronized
    override fun removeRecording(uri: Uri) {
        write(read().filterNot { it.first == uri.toString() })
    }

    @Synchronized
    override fun clearRecordings() {
        file.delete()
    }

    /** The effects of every saved recording, in recording order. */
    @Synchronized
    override fun deserializeCameraEffects(): List<String> = read().flatMap { it.second }

    private fun read(): List<Pair<String, List<String>>> {
        val saved = file.takeIf { it.exists() }?.readText() ?: return emptyList()
        val array = JSONArray(saved)
        return (0 until array.length()).map { index ->
            val item = array.getJSONObject(index)
            val effects = item.getJSONArray(KEY_EFFECTS)
            item.getString(KEY_URI) to (0 until effects.length()).map { effects.getString(it) }
        }
    }

    private fun write(recordings: List<Pair<String, List<String>>>) {
        val array = JSONArray(recordings.map { (uri, effects) ->
            JSONObject().put(KEY_URI, uri).put(KEY_EFFECTS, JSONArray(effects))
        })
        file.writeText(array.toString())
    }

    private companion object {
        const val FILE_NAME = "camera_session.json"
        const val KEY_URI = "uri"
        const val KEY_EFFECTS = "effects"
    }
}
