// Stand-in for the video-editor SDK (not served by any registry): the Koin module of the editor's core:
// media sizes and resolutions, device support, media validators, decoders, players, mask rendering, watermark,
// file naming and duration extraction, and the shared pieces the video creation flow asks for. It is
// loaded before the feature modules, which may override any of it.
package com.fenriro.sdk.ve.di

import android.app.ActivityManager
import android.content.Context
import android.content.res.AssetManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.util.Log
import com.fenriro.sdk.core.CoroutineDispatcherProvider
import com.fenriro.sdk.core.HardwareClass
import com.fenriro.sdk.core.HardwareClassProvider
import com.fenriro.sdk.core.IEffectPlayer
import com.fenriro.sdk.core.MediaResolutionProvider
import com.fenriro.sdk.core.MediaSizeResolver
import com.fenriro.sdk.core.SDKCompatibilityDetector
import com.fenriro.sdk.core.VideoResolution
import com.fenriro.sdk.core.data.AudioPlayer
import com.fenriro.sdk.core.data.MediaDataGalleryValidator
import com.fenriro.sdk.core.media.DurationExtractor
import com.fenriro.sdk.core.media.MediaFileNameHelper
import com.fenriro.sdk.core.params.ConsistencyMode
import com.fenriro.sdk.playback.VideoPlayerFactory
import com.fenriro.sdk.playback.internal.PlainVideoPlayerFactory
import com.fenriro.sdk.ve.data.ImageSaverHelper
import com.fenriro.sdk.ve.domain.VideoEditorSizeResolver
import com.fenriro.sdk.ve.effects.watermark.BitmapWatermarkBuilder
import com.fenriro.sdk.ve.effects.watermark.WatermarkBuilder
import com.fenriro.sdk.ve.ext.DurationHelper
import com.fenriro.sdk.ve.flow.di.CAMERA_COMMON_PLAYER_NAME
import com.fenriro.sdk.ve.flow.di.FileExportContentProvider
import com.fenriro.sdk.ve.media.AndroidMovieDecoder
import com.fenriro.sdk.ve.media.DecoderOutputConfig
import com.fenriro.sdk.ve.media.ImageGalleryValidator
import com.fenriro.sdk.ve.media.VideoDecoder
import com.fenriro.sdk.ve.media.VideoDecoderFactory
import com.fenriro.sdk.ve.media.VideoGalleryResourceValidator
import com.fenriro.sdk.ve.processing.FFmpeg
import com.fenriro.sdk.ve.processing.GifMaker
import com.fenriro.sdk.ve.render.IMaskRenderer
import com.fenriro.sdk.ve.render.IMaskRendererFactory
import com.fenriro.sdk.ve.render.MaskOnVideoRenderer
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import kotlin.math.min

class VeSdkKoinModule {

    val module = module {

        single<MediaSizeResolver> { VideoEditorSizeResolver(get()) }

        // No benchmark of the device runs here, so every device counts as a medium one.
        single<HardwareClassProvider> {
            object : HardwareClassProvider {
                override fun provideHardwareClass(): HardwareClass = HardwareClass.PERF_C3_MEDIUM
            }
        }

        single<MediaResolutionProvider> {
            val hardwareClassProvider = get<HardwareClassProvider>()
            object : MediaResolutionProvider {
                override fun provideOptimalCameraPreviewSize(): VideoResolution.Exact =
                    hardwareClassProvider.provideHardwareClass().optimalResolution

                override fun provideOptimalTrimmerVideoSize(): VideoResolution.Exact =
                    hardwareClassProvider.provideHardwareClass().optimalResolution
            }
        }

        // The editor needs Android 6 and OpenGL ES 3.
        single<SDKCompatibilityDetector> {
            val context = androidContext()
            object : SDKCompatibilityDetector {
                override fun supportsEditor(): Boolean {
                    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        activityManager.deviceConfigurationInfo.reqGlEsVersion >= GL_ES_3
                }
            }
        }

        factory { MediaFileNameHelper() }

        single(named("videoDurationExtractor")) { DurationExtractor() }

        single(named("audioDurationExtractor")) { DurationExtractor() }

        single<MediaDataGalleryValidator>(named("videoDataValidator")) {
            VideoGalleryResourceValidator(androidContext())
        }

        single<MediaDataGalleryValidator>(named("imageDataValidator")) {
            ImageGalleryValidator(androidContext())
        }

        // Exported and session files are shared through the app's FileProvider.
        single<FileExportContentProvider> {
            val packageName = androidContext().packageName
            object : FileExportContentProvider {
                override val authority: String = "$packageName.provider"
            }
        }

        single<AudioPlayer>(named(CAMERA_COMMON_PLAYER_NAME)) { get<AudioPlayer>() }

        single<CoroutineDispatcherProvider> { CoroutineDispatcherProvider }

        factory<AssetManager> { androidContext().assets }

        single<ConnectivityManager> {
            androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }

        single<VideoDecoderFactory> {
            object : VideoDecoderFactory {
                override fun getVideoDecoder(
                    context: Context,
                    sourceUri: Uri,
                    outputConfig: DecoderOutputConfig,
                    formatListener: VideoDecoder.FormatListener
                ): VideoDecoder = AndroidMovieDecoder.getVideoDecoder(context, sourceUri, outputConfig, formatListener)
            }
        }

        // Masks are drawn by the effect player when one is registered; without one the renderer
        // draws no mask.
        single<IMaskRendererFactory> {
            val scope = this
            object : IMaskRendererFactory {
                override fun createMaskRenderer(width: Int, height: Int, consistencyMode: ConsistencyMode): IMaskRenderer =
                    MaskOnVideoRenderer(scope.getOrNull<IEffectPlayer>(), scope.get(), min(width, height), consistencyMode)
            }
        }

        // There is no GIF encoder here, so no preview file is made.
        single<GifMaker> {
            object : GifMaker {
                override fun make(videoPath: String, params: GifMaker.Params) {
                    Log.w(TAG, "No GIF encoder available, ${params.destFile} is not made")
                }
            }
        }

        single<ImageSaverHelper> { object : ImageSaverHelper {} }

        single<VideoPlayerFactory> { PlainVideoPlayerFactory }

        factory { FFmpeg(androidContext()) }

        factory { DurationHelper() }

        factory<WatermarkBuilder> { BitmapWatermarkBuilder(get()) }
    }

    private companion object {
        const val TAG = "VeSdkKoinModule"
        const val GL_ES_3 = 0x30000
    }
}
