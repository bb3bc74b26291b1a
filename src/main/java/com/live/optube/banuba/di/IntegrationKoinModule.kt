/*
 * Declares a Koin module that binds the video editor SDK's interfaces to this app's
 * implementations and fixed settings, so SDK screens resolve these objects from the container.
 * Bindings marked single are built once per Koin container and shared, while factory bindings
 * produce a new object on each request. Several definitions resolve others from the same graph.
 * For example, the Uri qualified as exportDir feeds both the export flow manager and the export
 * params provider, and one resolution holder is passed into every params provider created. The
 * container must also supply the qualified Uri, dispatcher and repository requested here.
 */
package com.live.optube.banuba.di

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Size
import com.fenriro.android.sdk.ve.timeline.`object`.data.ObjectEditorConfig
import com.fenriro.sdk.arcloud.data.source.ArEffectsRepository
import com.fenriro.sdk.arcloud.data.source.ArEffectsRepositoryProvider
import com.fenriro.sdk.cameraui.data.CameraTimerActionProvider
import com.fenriro.sdk.cameraui.data.CameraTimerStateProvider
import com.fenriro.sdk.cameraui.data.CameraTimerUpdateProvider
import com.fenriro.sdk.cameraui.data.EditorPipLayoutAction
import com.fenriro.sdk.cameraui.data.EditorPipLayoutSettings
import com.fenriro.sdk.cameraui.data.PipLayoutProvider
import com.fenriro.sdk.cameraui.domain.HandsFreeTimerActionProvider
import com.fenriro.sdk.cameraui.domain.PipLayoutSettings
import com.fenriro.sdk.core.AspectRatio
import com.fenriro.sdk.core.HardwareClassProvider
import com.fenriro.sdk.core.VideoResolution
import com.fenriro.sdk.core.data.AudioPlayer
import com.fenriro.sdk.core.data.MusicPlaybackParams
import com.fenriro.sdk.core.data.OrderProvider
import com.fenriro.sdk.core.data.SessionParamsProvider
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.core.domain.AspectRatioProvider
import com.fenriro.sdk.core.domain.DraftConfig
import com.fenriro.sdk.core.media.MediaFileNameHelper
import com.fenriro.sdk.core.ui.ContentFeatureProvider
import com.fenriro.sdk.export.data.ExportBundleProvider
import com.fenriro.sdk.export.data.ExportErrorParser
import com.fenriro.sdk.export.data.ExportFlowManager
import com.fenriro.sdk.export.data.ExportParamsProvider
import com.fenriro.sdk.export.data.ExportResult
import com.fenriro.sdk.export.data.ExportSessionHelper
import com.fenriro.sdk.export.data.ForegroundExportFlowManager
import com.fenriro.sdk.export.data.PublishManager
import com.fenriro.sdk.export.internal.ExportDataProvider
import com.fenriro.sdk.ve.effects.watermark.WatermarkBuilder
import com.fenriro.sdk.ve.effects.watermark.WatermarkProvider
import com.fenriro.sdk.veui.data.EditorConfig
import com.fenriro.sdk.veui.domain.CoverProvider
import com.fenriro.sdk.veui.ui.sharing.SharingActionHandler
import com.live.optube.OptubeApplication
import com.live.optube.R
import com.live.optube.banuba.export.ExportVideoResolutionProvider
import com.live.optube.banuba.export.IntegrationAppExportParamsProvider
import com.live.optube.banuba.impl.CustomColorFilterOrderProvider
import com.live.optube.banuba.impl.IntegrationAppMaskOrderProvider
import com.live.optube.banuba.impl.IntegrationAppWatermarkProvider
import com.live.optube.banuba.impl.IntegrationCameraTimerUpdateProvider
import com.live.optube.banuba.impl.IntegrationTimerStateProvider
import com.live.optube.features.sound.AwesomeActivityMusicProvider
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Demonstrates how to override module from the 'feature' module with custom configuration
 */
class IntegrationKoinModule {
    /**
     * Built when the class is instantiated. The definitions inside run only when first requested,
     * except the one flagged to be created at start.
     */
    val module = module {

        // One shared export manager, so every export request goes through the same instance. Its
        // dependencies are resolved from the container when it is first requested.
        single<ExportFlowManager> {
            ForegroundExportFlowManager(
                get<ExportDataProvider>(),
                get<SessionParamsProvider>(),
                get<ExportSessionHelper>(),
                get<Uri>(named("exportDir")),
                get<MediaFileNameHelper>(),
                true,
                get<PublishManager>(),
                get<ExportErrorParser>(),
                get<ExportBundleProvider>(),
            )
        }

        // A fresh params provider is created per request, but each receives the same single
        // ExportVideoResolutionProvider. All of them therefore share whatever resolution is stored
        // there.
        factory<ExportParamsProvider> {
            IntegrationAppExportParamsProvider(
                get<Uri>(named("exportDir")),
                get<ExportVideoResolutionProvider>(),
                get<WatermarkBuilder>()
            )
        }

        factory<WatermarkProvider> {
            IntegrationAppWatermarkProvider()
        }

        factory<CameraTimerStateProvider> {
            IntegrationTimerStateProvider()
        }

        // createdAtStart makes Koin build this provider when the container starts rather than on
        // first use. The backend repository and the dispatcher qualified as ioDispatcher must
        // already be resolvable at that point, or startup fails.
        single<ArEffectsRepositoryProvider>(createdAtStart = true) {
            ArEffectsRepositoryProvider(
                get<ArEffectsRepository>(named("backendArEffectsRepository")),
                get<CoroutineDispatcher>(named("ioDispatcher"))
            )
        }

        // Qualified as musicTrackProvider. A consumer must request it with the same name and the
        // same generic type to receive this instance, since a different qualifier or type resolves
        // a different binding.
        single<ContentFeatureProvider<TrackData, androidx.fragment.app.Fragment>>(
            named("musicTrackProvider"),
        ) {
            AwesomeActivityMusicProvider()
        }

        // Binds the NONE constant, so every consumer gets that predefined provider.
        single<CoverProvider> {
            CoverProvider.NONE
        }
        /**
         * This component allows to set another camera timer actions.
         * you can set your own time periods or open your fragment
         */
        single<CameraTimerActionProvider> {
            HandsFreeTimerActionProvider()
        }

        // Two OrderProvider bindings share one type, so the qualifiers colorFilterOrderProvider
        // and maskOrderProvider are what tell them apart. An unqualified request for OrderProvider
        // matches neither.
        single<OrderProvider>(named("colorFilterOrderProvider")) {
            CustomColorFilterOrderProvider()
        }

        single<OrderProvider>(named("maskOrderProvider")) {
            IntegrationAppMaskOrderProvider()
        }

        // Each request returns the DISABLED constant.
        factory<DraftConfig> {
            DraftConfig.DISABLED
        }

        single<AspectRatioProvider> {
            object : AspectRatioProvider {
                /**
                 * 9.0 / 16 evaluates in floating point to 0.5625, whereas the integer expression 9
                 * / 16 would be 0.
                 */
                override fun provide(): AspectRatio = AspectRatio(9.0 / 16)
            }
        }


        single<EditorConfig> {
            EditorConfig(
                1_500L
            )
        }

        single<ObjectEditorConfig> {
            ObjectEditorConfig(
                minimumVideoDuration = 2_000L,
            )
        }

        single<ExportVideoResolutionProvider> {
            object : ExportVideoResolutionProvider {
                /**
                 * Starts at the optimal resolution reported for the device's hardware class, read
                 * once when this single is first created. Because it is a var on a shared object,
                 * any later assignment is kept for the life of the container.
                 */
                override var videoResolution: VideoResolution =
                    get<HardwareClassProvider>().provideHardwareClass().optimalResolution
            }
        }

        // Built once from the shared audio player and the Context held by Koin.
        single<CameraTimerUpdateProvider> {
            IntegrationCameraTimerUpdateProvider(
                get<AudioPlayer>(),
                get<Context>()
            )
        }

        single<MusicPlaybackParams> {
            object : MusicPlaybackParams {
                /**
                 * Fixed at false, so every consumer of these params is told not to loop music
                 * playback.
                 */
                override val shouldLoopPlayback: Boolean = false
            }
        }

        single<PipLayoutProvider> {
            object : PipLayoutProvider {
                override fun provide(
                    insetsOffset: Int,
                    screenSize: Size
                ): List<PipLayoutSettings> {
                    // Returns two layouts in this order. First is a left-right split with
                    // mirroring and only the horizontal switch action. Second is a react layout
                    // sized to the full screenSize, whose top limit is insetsOffset plus the
                    // pip_react_top_offset dimension in pixels; for example, an offset of 24 and a
                    // dimension of 48 px gives 72. The Context is resolved from Koin on each call,
                    // while the dimension is read through the application's static context.
                    return listOf(
                        EditorPipLayoutSettings.LeftRight(
                            isMirrorEnabled = true,
                            availableActions = listOf(
                                EditorPipLayoutAction.SwitchHorizontal
                            )
                        ),
                        EditorPipLayoutSettings.React(
                            context = get<Context>(),
                            pipSize = screenSize,
                            topLimit = insetsOffset + OptubeApplication.context.resources.getDimension(R.dimen.pip_react_top_offset),
                        )
                    )
                }
            }
        }

        single<SharingActionHandler> {
            object : SharingActionHandler {

                override fun onBack(activity: Activity) {

                }

                override fun onClose(activity: Activity, result: ExportResult.Success) {

                }
            }
        }
    }
}
