/*
 * Turns app analytics events into an event key plus a JSON string payload and passes both to the
 * injected sender. report resolves the key first, and events without a key are logged and dropped
 * before any payload is built. Every payload includes device info. The init and open events also
 * add client info. Export events also pull camera effects from the session serializer and
 * summarize each exported video's resolutions, effects, durations and source ranges.
 */
package com.fenriro.sdk.ve.flow.analytics

import android.os.Build
import android.util.Log
import com.fenriro.sdk.core.AnalyticsSender
import com.fenriro.sdk.core.analytics.AppAnalytics
import com.fenriro.sdk.core.analytics.AppAnalyticsEvent
import com.fenriro.sdk.core.data.Serialization
import com.fenriro.sdk.core.data.SessionSerializer
import com.fenriro.sdk.core.ext.CoreTimeUtils
import com.fenriro.sdk.effects.ve.VideoEffectsHelper
import com.fenriro.sdk.effects.ve.mask.MaskDrawable
import com.fenriro.sdk.token.storage.license.EditorLicenseManager
import com.fenriro.sdk.ve.analytics.EditorAnalyticsEvent
import com.fenriro.sdk.ve.effects.Effects
import com.fenriro.sdk.ve.effects.VisualTimedEffect
import com.fenriro.sdk.ve.effects.music.MusicEffect
import org.json.JSONObject
import java.io.File

/**
 * Holds only the two injected collaborators and no mutable state, so each report call is
 * independent of earlier ones.
 */
class FenriroAnalyticsReporter(
    private val sender: AnalyticsSender,
    private val sessionSerializer: SessionSerializer
) : AppAnalytics.Reporter {

    /**
     * Only VideoEditorInitialized, VideoEditorOpened and ExportFinished get a key, so prepareValue
     * is reached just for those three and its emptyMap branch is never taken from here.
     */
    override fun report(event: AppAnalyticsEvent) {
        val key = prepareKey(event)
        if (key.isNullOrEmpty()) {
            Log.w(TAG, "Key for $event is missing!")
            return
        }

        val value = prepareValue(event)
        Log.d(TAG, "Report: $key - $value")
        sender.send(key, value)
    }

    /**
     * Returns null for every other event type, which report treats as a missing key.
     */
    private fun prepareKey(event: AppAnalyticsEvent): String? {
        return when (event) {
            is FlowAnalyticsEvent.VideoEditorInitialized -> EVENT_KEY_VE_INITIALIZED
            is FlowAnalyticsEvent.VideoEditorOpened -> EVENT_KEY_VE_OPENED
            is EditorAnalyticsEvent.ExportFinished -> EVENT_KEY_EXPORT_FINISHED
            else -> null
        }
    }

    /**
     * With map plus, the right-hand map wins on a shared key. The event fields and the device and
     * client keys here are all distinct, so nothing is overwritten.
     */
    private fun prepareValue(event: AppAnalyticsEvent): String {
        val params = when (event) {
            is FlowAnalyticsEvent.VideoEditorInitialized -> getDeviceInfo() + getClientInfo()
            is FlowAnalyticsEvent.VideoEditorOpened -> mapOf(
                PARAM_KEY_VE_OPEN_ENTRY to event.entryPoint.name.lowercase(),
            ) + getDeviceInfo() + getClientInfo()

            is EditorAnalyticsEvent.ExportFinished -> {
                // Camera effects come from the session serializer rather than the event. toSet
                // collapses repeated entries.
                val exportedCameraEffects = sessionSerializer
                    .deserializeCameraEffects()
                    .toSet()
                // Deduplicated by string form, so two videos at the same resolution yield a single
                // entry.
                val videoResolutions = event.info
                    .map { it.videoResolution.toString() }
                    .toSet()

                // Post-processing effect names from all videos are merged into one set.
                val exportedMediaEffects = event.info.flatMap {
                    getEffectsInfo(it.effects) + getEqualizerEffectsInfo(it.musicEffects)
                }.toSet()

                // Summed over all videos, for example 1500 ms plus 2500 ms gives 4000 ms, which
                // milli2sec then converts.
                val effectsDuration = event.info.sumOf { it.encodedTimeMs }
                // Only the first video's duration is reported, and it is 0 when info is empty.
                val exportedVideoDuration = event.info.firstOrNull()
                    ?.videoDurationMs ?: 0L

                // Source ranges from all videos are merged, and equal ranges appear once.
                val sources = event.info
                    .flatMap { it.videoRangeList }
                    .toSet()

                // video_count is the raw size of info and is not deduplicated like the sets above.
                mapOf(
                    EVENT_KEY_EXPORT_SUCCESS to event.exportSuccess,
                    PARAM_KEY_EXPORT_RESOLUTIONS to videoResolutions,
                    PARAM_KEY_CAMERA_EFFECTS to exportedCameraEffects,
                    PARAM_KEY_EXPORT_EFFECTS to exportedMediaEffects,
                    PARAM_KEY_EXPORT_DURATION to CoreTimeUtils.milli2sec(effectsDuration),
                    PARAM_KEY_EXPORT_VIDEO_DURATION to CoreTimeUtils.milli2sec(exportedVideoDuration),
                    PARAM_KEY_EXPORT_VIDEO_COUNT to event.info.size,
                    PARAM_KEY_EXPORT_VIDEO_SOURCES to sources.map { source ->
                        mapOf(
                            PARAM_KEY_VIDEO_TITLE to source.title,
                            PARAM_KEY_VIDEO_TYPE to source.type,
                            PARAM_KEY_VIDEO_START to CoreTimeUtils.milli2sec(source.startMs),
                            PARAM_KEY_VIDEO_END to CoreTimeUtils.milli2sec(source.endMs)
                        )
                    }
                ) + getDeviceInfo()
            }

            else -> emptyMap()
        }

        // The whole parameter map is serialized into one JSON object string.
        return JSONObject(params).toString()
    }

    @Suppress("DEPRECATION")
    private fun getEffectsInfo(effects: Effects): List<String> {
        // The visual stack comes before the speed stack. mapNotNull drops any effect whose
        // drawable type has no branch.
        return (effects.visualStack + effects.speedStack).mapNotNull { effect ->
            // Drawable type codes: 0 - Fenriro effect, 1 and 3 - class-based effects, 4 - mask, 8 - speed
            when (effect.drawable.type) {
                // Keeps the text after the last path separator of the cache key, for example
                // a/b/name gives name. The cast throws ClassCastException for an effect that is
                // not a VisualTimedEffect.
                0 -> (effect as VisualTimedEffect).drawable.getCacheKey().substringAfterLast(
                    File.separator
                )

                // Types 1, 3 and 8 all resolve a name from the drawable's simple class name.
                1,
                3 -> VideoEffectsHelper.getResIdByEffectClass(effect.drawable.javaClass.simpleName)

                4 -> {
                    // Masks are named from their URI, as built by getName.
                    getName((effect as VisualTimedEffect).drawable as MaskDrawable)
                }

                8 -> VideoEffectsHelper.getResIdByEffectClass(effect.drawable.javaClass.simpleName)

                else -> null
            }
        }
    }

    private fun getEqualizerEffectsInfo(musicEffects: List<MusicEffect>): List<String> {
        // Music effects without an equalizer effect are skipped.
        return musicEffects.mapNotNull { musicEffect ->
            musicEffect.equalizerEffect?.let {
                VideoEffectsHelper.getResIdByEffectClass(it.javaClass.simpleName)
            }
        }
    }

    private fun getDeviceInfo(): Map<String, String> {
        // Pairs the OS release string with a fixed SDK version constant.
        return mapOf(
            PARAM_KEY_DEVICE_INFO_OS_VERSION to Build.VERSION.RELEASE,
            PARAM_KEY_DEVICE_INFO_SDK_VERSION to "1.24.2"
        )
    }

    /**
     * The license is read on every call, and its client type name is lowercased.
     */
    private fun getClientInfo(): Map<String, String> =
        mapOf(PARAM_KEY_CLIENT_INFO_TYPE to EditorLicenseManager.getLicense().clientType.name.lowercase())

    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER.lowercase()
        val model = Build.MODEL.lowercase()
        return if (model.startsWith(manufacturer)) model else "$manufacturer $model"
    }

    private fun getName(drawable: MaskDrawable): String {
        // An empty string is passed when the URI or its last path segment is null.
        return Serialization.prepareMaskEffect(drawable.effectUri?.lastPathSegment ?: "")
    }

    /**
     * These strings are the event names and the JSON field names in the payload.
     */
    companion object {
        private const val TAG = "FenriroAnalyticsReporter"

        private const val EVENT_KEY_VE_INITIALIZED = "init"
        private const val EVENT_KEY_VE_OPENED = "present"
        private const val EVENT_KEY_EXPORT_FINISHED = "export"

        private const val PARAM_KEY_VE_OPEN_ENTRY = "entry_point"

        private const val PARAM_KEY_DEVICE_INFO_OS_VERSION = "os_version"
        private const val PARAM_KEY_DEVICE_INFO_SDK_VERSION = "sdk_version"

        private const val PARAM_KEY_CLIENT_INFO_TYPE = "token"

        private const val EVENT_KEY_EXPORT_SUCCESS = "export_success"
        private const val PARAM_KEY_EXPORT_RESOLUTIONS = "video_resolutions"
        private const val PARAM_KEY_EXPORT_DURATION = "export_duration"
        private const val PARAM_KEY_EXPORT_VIDEO_DURATION = "video_duration"
        private const val PARAM_KEY_EXPORT_VIDEO_SOURCES = "video_sources"
        private const val PARAM_KEY_CAMERA_EFFECTS = "camera_effects"
        private const val PARAM_KEY_EXPORT_EFFECTS = "post_processing_effects"
        private const val PARAM_KEY_EXPORT_VIDEO_COUNT = "video_count"
        private const val PARAM_KEY_VIDEO_TITLE = "title"
        private const val PARAM_KEY_VIDEO_TYPE = "type"
        private const val PARAM_KEY_VIDEO_START = "startTime"
        private const val PARAM_KEY_VIDEO_END = "endTime"
    }

}
