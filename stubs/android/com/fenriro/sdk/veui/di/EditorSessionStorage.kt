// Stand-in for the video-editor SDK (not served by any registry): where the editor's session is
// saved: the entry point, the aspect, the editor's and the trimmer's ranges, the trimmer's
// transitions and the editor's effects, in the app's shared preferences. Every instance reads the
// same preferences, so all the session objects of the editor see one session.
package com.fenriro.sdk.veui.di

import android.content.Context
import android.net.Uri
import android.os.ParcelUuid
import com.fenriro.sdk.core.Rotation
import com.fenriro.sdk.core.domain.VideoSourceType
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.veui.domain.EntryPoint
import com.fenriro.sdk.veui.domain.SerializableEffectParams
import com.fenriro.sdk.veui.domain.SerializableObjectEffectParams
import com.fenriro.sdk.veui.domain.SerializableTimedEffectParams
import org.json.JSONArray
import org.json.JSONObject

internal class EditorSessionStorage(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var entryPoint: EntryPoint
        get() = prefs.getString(KEY_ENTRY_POINT, null)
            ?.let { name -> EntryPoint.values().firstOrNull { it.name == name } }
            ?: EntryPoint.DEFAULT
        set(value) = prefs.edit().putString(KEY_ENTRY_POINT, value.name).apply()

    var aspect: Aspects?
        get() = prefs.getString(KEY_ASPECT, null)?.let { name -> Aspects.values().firstOrNull { it.name == name } }
        set(value) = prefs.edit().putString(KEY_ASPECT, value?.name).apply()

    var editorRanges: List<VideoRecordRange>
        get() = readRanges(KEY_EDITOR_RANGES)
        set(value) = writeRanges(KEY_EDITOR_RANGES, value)

    var trimmerRanges: List<VideoRecordRange>
        get() = readRanges(KEY_TRIMMER_RANGES)
        set(value) = writeRanges(KEY_TRIMMER_RANGES, value)

    var trimmerTransitions: List<String>
        get() = prefs.getString(KEY_TRIMMER_TRANSITIONS, null)
            ?.let { JSONArray(it) }
            ?.let { array -> (0 until array.length()).map { array.getString(it) } }
            ?: emptyList()
        set(value) = prefs.edit().putString(KEY_TRIMMER_TRANSITIONS, JSONArray(value).toString()).apply()

    var editorEffects: List<SerializableEffectParams>
        get() = prefs.getString(KEY_EDITOR_EFFECTS, null)
            ?.let { JSONArray(it) }
            ?.let { array -> (0 until array.length()).map { effectFromJson(array.getJSONObject(it)) } }
            ?: emptyList()
        set(value) = prefs.edit()
            .putString(KEY_EDITOR_EFFECTS, JSONArray(value.map { effectToJson(it) }).toString())
            .apply()

    fun clearEditor() {
        prefs.edit().remove(KEY_EDITOR_RANGES).remove(KEY_EDITOR_EFFECTS).apply()
    }

    fun clearTrimmer() {
        prefs.edit().remove(KEY_TRIMMER_RANGES).remove(KEY_TRIMMER_TRANSITIONS).apply()
    }

    private fun readRanges(key: String): List<VideoRecordRange> {
        val array = prefs.getString(key, null)?.let { JSONArray(it) } ?: return emptyList()
        return (0 until array.length()).map { rangeFromJson(array.getJSONObject(it)) }
    }

    private fun writeRanges(key: String, ranges: List<VideoRecordRange>) {
        prefs.edit().putString(key, JSONArray(ranges.map { rangeToJson(it) }).toString()).apply()
    }

    private fun rangeToJson(range: VideoRecordRange) = JSONObject()
        .put("mediaId", range.mediaId.toString())
        .put("durationMs", range.durationMs)
        .put("speed", range.speed.toDouble())
        .put("sourceUri", range.sourceUri.toString())
        .put("mimeType", range.mimeType)
        .put("playFromMs", range.playFromMs)
        .put("playToMs", range.playToMs)
        .put("rotation", range.rotation.name)
        .put("type", range.type.name)

    private fun rangeFromJson(json: JSONObject) = VideoRecordRange(
        mediaId = ParcelUuid.fromString(json.getString("mediaId")),
        durationMs = json.getLong("durationMs"),
        speed = json.getDouble("speed").toFloat(),
        sourceUri = Uri.parse(json.getString("sourceUri")),
        mimeType = json.getString("mimeType"),
        playFromMs = json.getLong("playFromMs"),
        playToMs = json.getLong("playToMs"),
        rotation = Rotation.valueOf(json.getString("rotation")),
        type = VideoSourceType.valueOf(json.getString("type"))
    )

    private fun effectToJson(effect: SerializableEffectParams): JSONObject = when (effect) {
        is SerializableTimedEffectParams -> JSONObject()
            .put("class", "timed")
            .put("kind", effect.kind)
            .put("resource", effect.resource)
            .put("startPositionMs", effect.startPositionMs)
            .put("endPositionMs", effect.endPositionMs)
        is SerializableObjectEffectParams -> JSONObject()
            .put("class", "object")
            .put("uuid", effect.uuid)
            .put("kind", effect.kind)
            .put("resource", effect.resource)
            .put("creationTimestampMs", effect.creationTimestampMs)
    }

    private fun effectFromJson(json: JSONObject): SerializableEffectParams =
        if (json.getString("class") == "timed") {
            SerializableTimedEffectParams(
                kind = json.getString("kind"),
                resource = json.getString("resource"),
                startPositionMs = json.getLong("startPositionMs"),
                endPositionMs = json.getLong("endPositionMs")
            )
        } else {
            SerializableObjectEffectParams(
                uuid = json.getString("uuid"),
                kind = json.getString("kind"),
                resource = json.getString("resource"),
                creationTimestampMs = json.getLong("creationTimestampMs")
            )
        }

    private companion object {
        const val PREFS_NAME = "fenriro_editor_session"
        const val KEY_ENTRY_POINT = "entry_point"
        const val KEY_ASPECT = "aspect"
        const val KEY_EDITOR_RANGES = "editor_ranges"
        const val KEY_TRIMMER_RANGES = "trimmer_ranges"
        const val KEY_TRIMMER_TRANSITIONS = "trimmer_transitions"
        const val KEY_EDITOR_EFFECTS = "editor_effects"
    }
}
