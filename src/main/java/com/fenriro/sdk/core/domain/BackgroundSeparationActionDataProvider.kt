/*
 * Turns a chosen background resource into effect player calls for the background effect. A picture
 * or video is served from the bg_sources cache folder, is copied there through FileCacheManager on
 * first use, and is passed by file path; videos also get a rotation call taken from their
 * metadata. Empty resources and failed copies fall back to the default texture in the effect's
 * storage folder. When recording starts or stops, a video background is played or paused. Params
 * of any other kind produce no calls.
 */
package com.fenriro.sdk.core.domain

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import com.fenriro.sdk.core.EffectPlayerActionData
import com.fenriro.sdk.core.data.FileMetadataRetriever
import com.fenriro.sdk.core.effects.ArEffectInfo
import com.fenriro.sdk.core.media.gallery.Empty
import com.fenriro.sdk.core.media.gallery.Picture
import com.fenriro.sdk.core.media.gallery.Video
import org.json.JSONObject

class BackgroundSeparationActionDataProvider(
    private val context: Context,
    override val effectInfo: ArEffectInfo,
    private val storageEffectsDir: String,
    private val cacheManager: FileCacheManager,
) : EffectPlayerActionDataProvider() {

    override fun doAction(params: ArEffectActionParams): List<EffectPlayerActionData> {
        if (params !is ArEffectActionParams.BackgroundFile) {
            return emptyList()
        }

        return when (params.resource) {
            is Empty -> getDefaultBackgroundActionData()
            is Picture -> {
                // A copy kept from earlier use is found by display name and reused; only on a miss
                // is the picture decoded and saved into the cache.
                val cached = cacheManager.getFromCache(CACHE_DIR_NAME, params.resource.displayName)
                val cachedUri = cached.takeIf { it != null }?.toUri()
                    ?: cacheManager.savePictureIntoCache(
                        CACHE_DIR_NAME,
                        params.resource.sourceUri,
                        params.resource.displayName
                    )

                // Uri.EMPTY marks a failed copy, which falls back to the default texture so the
                // background is still set.
                if (cachedUri != Uri.EMPTY) {
                    val file = cachedUri.toFile()
                    listOf(
                        EffectPlayerActionData(METHOD_SET_PICTURE, file.path)
                    )
                } else {
                    getDefaultBackgroundActionData()
                }
            }
            is Video -> {
                // Same cache lookup as for pictures, but a miss copies the video bytes unchanged.
                val cached = cacheManager.getFromCache(CACHE_DIR_NAME, params.resource.displayName)
                val cachedUri = cached.takeIf { it != null }?.toUri()
                    ?: cacheManager.saveVideoIntoCache(
                        CACHE_DIR_NAME,
                        params.resource.sourceUri,
                        params.resource.displayName
                    )

                if (cachedUri != Uri.EMPTY) {
                    val metadata = FileMetadataRetriever.getForUri(context, cachedUri)
                    // Without readable metadata the rotation is taken as 0 degrees.
                    val rotation = metadata?.videoRotationDegrees ?: 0

                    val cachedVideo = cachedUri.toFile()

                    // The video path is set first and then its rotation, e.g. setBgVideo with the
                    // cached path followed by rotateBg with "90" when the metadata reports 90
                    // degrees.
                    arrayOf(
                        EffectPlayerActionData(METHOD_SET_VIDEO, cachedVideo.path),
                        EffectPlayerActionData(METHOD_ROTATE, rotation.toString())
                    ).toList()
                } else {
                    getDefaultBackgroundActionData()
                }
            }
        }
    }

    override fun doOnStartRecording(params: ArEffectActionParams): List<EffectPlayerActionData> {
        if (params !is ArEffectActionParams.BackgroundFile) {
            return emptyList()
        }

        // Only video backgrounds react to recording: playback starts with an empty JSON object as
        // argument, while pictures and Empty return no calls.
        return when (params.resource) {
            is Video -> listOf(EffectPlayerActionData(METHOD_PLAY_VIDEO, JSONObject().toString()))
            else -> emptyList()
        }
    }

    override fun doOnStopRecording(params: ArEffectActionParams): List<EffectPlayerActionData> {
        if (params !is ArEffectActionParams.BackgroundFile) {
            return emptyList()
        }

        // Mirrors doOnStartRecording, pausing the video when recording ends.
        return when (params.resource) {
            is Video -> listOf(EffectPlayerActionData(METHOD_PAUSE_VIDEO, JSONObject().toString()))
            else -> emptyList()
        }
    }

    /**
     * Built as storageEffectsDir/Background/default_tex.png, e.g.
     * "/x/effects/Background/default_tex.png" for a storageEffectsDir of "/x/effects".
     */
    private fun getDefaultBackgroundActionData() = listOf(
        EffectPlayerActionData(METHOD_SET_PICTURE, "$storageEffectsDir/$EFFECT_NAME/$DEFAULT_BG_TEXTURE")
    )

    companion object {
        const val CACHE_DIR_NAME = "bg_sources"

        const val DEFAULT_BG_TEXTURE = "default_tex.png"

        const val EFFECT_NAME = "Background"

        private const val METHOD_SET_PICTURE = "setBgTexture"
        private const val METHOD_SET_VIDEO = "setBgVideo"
        private const val METHOD_PLAY_VIDEO = "playVideo"
        private const val METHOD_PAUSE_VIDEO = "pauseVideo"
        private const val METHOD_STOP_VIDEO = "stopVideo"
        private const val METHOD_ROTATE = "rotateBg"
    }
}
