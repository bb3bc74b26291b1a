/*
 * Registers the dependency graph for the camera, editor, music, effect, draft, export and
 * analytics features as one Koin module, binding each interface to an implementation. A `single`
 * binding is built once on its first request and then shared, while a `factory` builds a fresh
 * instance on every `get()`. Named qualifiers distinguish several bindings of the same type, and
 * every consumer must request them by the same name. Optional Koin properties can override a few
 * values, such as the export authority, and each falls back to a default when unset. Two bindings
 * are marked `createdAtStart`, so Koin builds them when it starts rather than on first use.
 */
package com.fenriro.sdk.ve.flow.di

import androidx.fragment.app.FragmentActivity
import com.fenriro.android.sdk.camera.CameraSdkManager
import com.fenriro.android.sdk.ve.timeline.music.EditMusicPlayer
import com.fenriro.android.sdk.ve.timeline.music.MusicEditorViewModel
import com.fenriro.android.sdk.ve.timeline.music.data.EqualizerEffectsHandler
import com.fenriro.android.sdk.ve.timeline.music.data.MusicEditorActionProvider
import com.fenriro.android.sdk.ve.timeline.music.data.MusicEditorConfig
import com.fenriro.android.sdk.ve.timeline.`object`.ObjectEffectEditorViewModel
import com.fenriro.android.sdk.ve.timeline.`object`.data.ObjectEditorActionProvider
import com.fenriro.android.sdk.ve.timeline.`object`.data.ObjectEditorConfig
import com.fenriro.android.sdk.ve.timeline.pixelate.PixelateEffectEditorViewModel
import com.fenriro.android.sdk.ve.timeline.pixelate.data.PixelateEditorActionProvider
import com.fenriro.sdk.arcloud.data.source.remote.NetworkExceptionProvider
import com.fenriro.sdk.cameraui.data.CameraAREffectHandler
import com.fenriro.sdk.cameraui.data.CameraConfig
import com.fenriro.sdk.cameraui.data.CameraExposureAnimationProvider
import com.fenriro.sdk.cameraui.data.CameraFacingManager
import com.fenriro.sdk.cameraui.data.CameraHelper
import com.fenriro.sdk.cameraui.data.CameraPreference
import com.fenriro.sdk.cameraui.data.CameraRecordingAnimationProvider
import com.fenriro.sdk.cameraui.data.CameraRecordingModesProvider
import com.fenriro.sdk.cameraui.data.CameraSessionHelper
import com.fenriro.sdk.cameraui.data.CameraTimerActionProvider
import com.fenriro.sdk.cameraui.data.CameraTimerAnimationProvider
import com.fenriro.sdk.cameraui.data.CameraTimerStateProvider
import com.fenriro.sdk.cameraui.data.CameraTimerUpdateProvider
import com.fenriro.sdk.cameraui.data.CheckableThumbsHolder
import com.fenriro.sdk.cameraui.data.PipLayoutProvider
import com.fenriro.sdk.cameraui.data.SlideshowVideoDurationProvider
import com.fenriro.sdk.cameraui.domain.CameraMuteMicConfig
import com.fenriro.sdk.cameraui.session.CameraSessionProvider
import com.fenriro.sdk.cameraui.ui.CameraViewModel
import com.fenriro.sdk.cameraui.ui.alert.ResetDialogProvider
import com.fenriro.sdk.core.AnalyticsSender
import com.fenriro.sdk.core.IUtilityManager
import com.fenriro.sdk.core.data.AnimationProvider
import com.fenriro.sdk.core.data.AudioTrackHolder
import com.fenriro.sdk.core.data.BitmapLoader
import com.fenriro.sdk.core.data.Draft
import com.fenriro.sdk.core.data.DraftManager
import com.fenriro.sdk.core.data.DraftsHelper
import com.fenriro.sdk.core.data.DurationFormatter
import com.fenriro.sdk.core.data.EnabledEffectsProvider
import com.fenriro.sdk.core.data.OrderProvider
import com.fenriro.sdk.core.data.StorageProviderFactory
import com.fenriro.sdk.core.data.TextOnMaskHandler
import com.fenriro.sdk.core.domain.ActionHandler
import com.fenriro.sdk.core.domain.EffectPlayerActionDataManager
import com.fenriro.sdk.core.domain.FileCacheManager
import com.fenriro.sdk.core.domain.ImageToVideoMaker
import com.fenriro.sdk.core.domain.MusicDataExtractor
import com.fenriro.sdk.core.pip.IPictureInPictureProvider
import com.fenriro.sdk.core.ui.ContentFeatureProvider
import com.fenriro.sdk.export.data.ExportBundleProvider
import com.fenriro.sdk.export.data.ExportSessionHelper
import com.fenriro.sdk.ve.flow.ExportResultHandler
import com.fenriro.sdk.ve.flow.VideoCreationViewModel
import com.fenriro.sdk.ve.flow.mediacontent.MediaContentObserver
import com.fenriro.sdk.ve.flow.session.SessionManager
import com.fenriro.sdk.veui.data.EditorAREffectHandler
import com.fenriro.sdk.veui.data.MusicEditorLauncher
import com.fenriro.sdk.veui.data.ObjectEffectEditorFeatureProvider
import com.fenriro.sdk.veui.domain.TimelineViewProvider
import kotlinx.coroutines.Job
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Holds the module as a property, so every instance of this class creates its own module object
 * with the same declarations.
 */
class VeFlowKoinModule {

    /**
     * None of the lambdas below run when this property is created. Each one runs only when its
     * type is first resolved, or at Koin startup for the bindings marked `createdAtStart`.
     */
    val module = module {

        // region Shared common dependencies

        single<NetworkExceptionProvider> {
            // The second constructor argument is resolved from the graph by its parameter type.
            NetworkExceptionProviderImpl(androidContext(), get())
        }

        single<MediaContentObserver> {
            val provider = get<FileExportContentProvider>()
            // If the `KEY_EXPORT_PROVIDER_AUTHORITY` property is absent, `getProperty` returns
            // null and the elvis operator falls back to the authority of the resolved
            // `FileExportContentProvider`. The provider is resolved even when the property is set.
            val authority = getKoin().getProperty(KEY_EXPORT_PROVIDER_AUTHORITY) ?: provider.authority
            MediaContentObserverImpl(
                appContext = androidContext(),
                authority = authority,
                sessionHelper = get(),
                sessionManager = get(),
                fileCacheManager = get(),
                player = get(named(CAMERA_COMMON_PLAYER_NAME)),
            )
        }

        single<ExportBundleProvider> {
            // Sound is always required and no error report handler is passed. Both values are
            // fixed here and cannot be changed through a property.
            ExportBundleProviderImpl(
                appContext = androidContext(),
                sessionManager = get(),
                isSoundRequired = true,
                errorReportHandler = null
            )
        }

        single<ExportSessionHelper> {
            ExportSessionHelperImpl(androidContext(), get(), get())
        }

        single<ExportResultHandler>(definition = ExportResultHandlerDefinition)

        single<CameraSdkManager>(definition = CameraSdkManagerDefinition)

        single<IPictureInPictureProvider> {
            PictureInPictureProviderImpl(get(), get(), get())
        }

        single<IUtilityManager> {
            // The branch is chosen once, when the singleton is first built. Later changes to
            // whatever `isTestUtilityManager` checks do not swap the instance.
            if (isTestUtilityManager()) {
                UtilityManagerTestImpl(get(), get())
            } else {
                UtilityManagerImpl(get(), get()).apply {
                    // The statistics flag is applied only when the property is set. A null result
                    // skips the call, so the implementation keeps its own default.
                    getKoin().getProperty<Boolean>(KEY_UPLOAD_VIDEO_EDITOR_STATISTICS)
                        ?.let(::allowUploadingVeStatistics)
                    // An unset property counts as false, so benchmarking stays enabled unless the
                    // property is explicitly true.
                    if (getKoin().getProperty(KEY_DISABLE_BENCHMARK) ?: false) {
                        disableBenchMark()
                    }
                }
            }
        }

        // Because this is a factory, each request gets its own handler with no shared state.
        factory<ActionHandler>(definition = ActionHandlerFactory)

        factory<VideoCreationViewModel>(definition = VideoCreationViewModelFactory)

        factory<CameraViewModel>(definition = CameraViewModelFactory)

        factory<CameraMuteMicConfig>(definition = CameraMuteMicConfigFactory)
        // endregion

        // region Data Map

        single<OrderProvider>(named("colorFilterOrderProvider")) {
            // Each order provider reads its own cache directory from `FileCacheManager`, so
            // resolving any of them first builds the `FileCacheManager` singleton. The color
            // filter provider also takes one more dependency, resolved by type.
            ColorFilterOrderProviderImpl(androidContext(), get<FileCacheManager>().getCacheDirectoryForFilterResources(), get())
        }

        single<OrderProvider>(named("maskOrderProvider")) {
            MaskOrderProviderImpl(androidContext(), get<FileCacheManager>().getCacheDirectoryForMasksResources())
        }

        single<OrderProvider>(named("fxEffectsOrderProvider")) {
            FxEffectsOrderProviderImpl(androidContext(), get<FileCacheManager>().getCacheDirectoryForEffectsResources())
        }
        // endregion

        // region Content. Visual FX Effects

        single<EnabledEffectsProvider>(named("fxEffectsProvider"), definition = EnabledEffectsProviderFactory)

        factory<CheckableThumbsHolder> {
            CheckableThumbsHolderImpl()
        }
        // endregion

        // region Duration formatters

        factory<DurationFormatter>(named("handsFreeTimelineDurationFormatter")) {
            // The three timer and timeline formatters are factories, so each consumer gets a
            // separate instance configured with its own duration constant.
            DurationFormatterImpl(HandsFreeUtils.HANDS_FREE_TIMER_DURATION_MILLIS)
        }
        factory<DurationFormatter>(named("handsFreeTimerDurationFormatter")) {
            DurationFormatterImpl(HandsFreeUtils.HANDS_FREE_LONG_TIMER_DURATION)
        }
        factory<DurationFormatter>(named("cameraTimelineDurationFormatter")) {
            DurationFormatterImpl(SlideshowVideoDurationProviderImpl.SHORT_VIDEO_DURATION_MS)
        }
        // The music trimmer and timeline formatters are singles, so all consumers share one
        // instance of each.
        single<DurationFormatter>(named("musicTrimmerDurationFormatter")) {
            MusicTrimmerDurationFormatter()
        }
        single<DurationFormatter>(named("timelineDurationFormatter")) {
            // The timeline formatter is built with zero instead of a named duration constant.
            DurationFormatterImpl(0)
        }
        // endregion

        // region Content. Pip

        single<PipLayoutProvider> {
            PipLayoutProviderImpl()
        }
        // endregion

        factory<MusicEditorViewModel> {
            // Every request creates a new view model, but the session manager, draft manager and
            // audio track holder it receives are singletons. Edits made through any view model
            // therefore act on the same shared session and draft state.
            MusicEditorViewModelImpl(
                editMusicActionsProvider = get(),
                musicEffectsRepo = get(),
                sessionManager = get(),
                timelinePlaybackAPI = get(),
                dispatcherProvider = get(),
                trackHolder = get(),
                equalizerEffectsHandler = get(),
                draftManager = get(),
                timelineStateProvider = get()
            )
        }

        factory<ObjectEffectEditorViewModel> {
            ObjectEffectEditorViewModelImpl(
                editObjectActionsProvider = get(),
                sessionManager = get(),
                dispatcherProvider = get(),
                timelineStateProvider = get()
            )
        }

        factory<PixelateEffectEditorViewModel> {
            PixelateEffectEditorViewModelImpl(
                editPixelateActionsProvider = get(),
                timelineStateProvider = get()
            )
        }

        factory<ObjectEditorActionProvider> {
            ObjectEditorActionProviderImpl(
                timelinePlaybackAPI = get()
            )
        }

        factory<MusicEditorActionProvider> {
            // The action provider shares `AudioTrackHolder` and `DraftManager` singletons with the
            // music view model. The equalizer handler, however, is a factory, so this provider and
            // the view model each get a separate `EqualizerEffectsHandler`.
            MusicEditorActionProviderImpl(
                sessionManager = get(),
                dispatcherProvider = get(),
                audioTrackHolder = get(),
                eqHandler = get(),
                musicEffectsRepo = get(),
                draftManager = get(),
                engineAPI = get()
            )
        }

        factory<PixelateEditorActionProvider> {
            PixelateEditorActionProviderImpl(
                sessionManager = get(),
                maskEffectsRepo = get(),
                draftManager = get(),
                engineAPI = get()
            )
        }

        factory<EditMusicPlayer> {
            EditMusicPlayerImpl(
                timelinePlaybackAPI = get()
            )
        }

        factory<MusicDataExtractor> {
            MusicDataExtractorImpl()
        }

        // region Effect editors timeline

        single<TimelineViewProvider>(named("musicEffectTimelineViewProvider")) {
            // Both timeline view providers are singles under distinct names, so each editor screen
            // must request its provider by name to get the right one.
            MusicEffectTimelineViewProviderImpl(get())
        }

        single<TimelineViewProvider>(named("objectEffectTimelineViewProvider")) {
            ObjectEffectTimelineViewProviderImpl(get())
        }
        // endregion

        single<TextOnMaskHandler> {
            TextOnMaskHandlerImpl(
                appContext = androidContext(),
                effectsManager = get()
            )
        }

        factory<CameraRecordingAnimationProvider>(definition = RecordButtonAnimationProviderDefinition)

        factory<CameraTimerAnimationProvider>(definition = DefaultCameraTimerAnimationProviderDefinition)

        factory<CameraTimerActionProvider>(definition = CameraTimerActionProviderDefinition)

        factory<CameraTimerStateProvider>(definition = DefaultTimerStateProviderDefinition)

        factory<AnimationProvider>(named("voiceRecordTimerAnimationProvider"), definition = EmptyVoiceRecordTimerAnimationProviderDefinition)

        factory<CameraExposureAnimationProvider>(definition = SimpleExposureAnimationProviderDefinition)

        single<ImageToVideoMaker>(definition = ImageToVideoMakerDefinition)

        single<MusicEditorLauncher>(definition = MusicEditorLauncherDefinition)

        single<CameraSessionHelper>(definition = CameraSessionHelperDefinition)

        // This single holder is injected into `DraftManager`, `MusicEditorViewModel` and
        // `MusicEditorActionProvider`, so they all see the same audio track state.
        single<AudioTrackHolder>(definition = AudioTrackHolderDefinition)

        single<MusicEditorConfig>(definition = MusicEditorConfigDefinition)

        single<ObjectEditorConfig>(definition = ObjectEditorConfigDefinition)

        single<CameraConfig>(definition = CameraConfigDefinition)

        // Registered as `Comparator<*>` under a name so it can be looked up alongside other
        // comparators. The name, not the type, selects this one.
        factory<Comparator<*>>(named("maskDirEffectsComparator"), definition = StringComparatorDefinition)

        single<CameraTimerUpdateProvider>(definition = CameraTimerUpdateProviderDefinition)

        single<SlideshowVideoDurationProvider> {
            SlideshowVideoDurationProviderImpl()
        }

        single<CameraHelper> {
            CameraHelperImpl(appContext = androidContext())
        }

        // Marked `createdAtStart`, so Koin builds this when it starts. Its dependencies (the
        // editor session helper, `AudioTrackHolder` and `CameraConfig`) are therefore resolved at
        // startup too, and a missing binding fails then instead of on first use.
        single<DraftManager>(createdAtStart = true) {
            val editorAuthority = getKoin().getProperty<String>(KEY_EXPORT_PROVIDER_AUTHORITY)
                ?: get<FileExportContentProvider>().authority

            DraftManagerImpl(
                editorSessionHelper = get(),
                slideshowItemDraftAdapter = SlideshowItemDraftAdapterImpl(
                    fileExportContentProvider = editorAuthority
                ),
                audioTrackHolder = get(),
                cameraConfig = get()
            )
        }

        single<StorageProviderFactory> {
            DraftStorageProviderFactory()
        }

        single<BitmapLoader> {
            BitmapLoaderImpl()
        }

        factory<CameraAREffectHandler> {
            CameraAREffectHandlerImpl(get())
        }

        single<EffectPlayerActionDataManager> {
            EffectPlayerActionDataManagerImpl()
        }

        single<FileCacheManager> {
            FileCacheManager(androidContext(), get(), get(), get())
        }

        factory<EditorAREffectHandler> {
            EditorAREffectHandlerImpl(get())
        }

        single<ObjectEffectEditorFeatureProvider> {
            object : ObjectEffectEditorFeatureProvider {
                override val useOldFeature = false
            }
        }

        factory<EqualizerEffectsHandler>(definition = EqualizerEffectsHandlerDefinition)

        single<CameraPreference>(definition = CameraPreferenceDefinition)

        single<CameraFacingManager>(definition = CameraFacingManagerDefinition)

        single<AnalyticsSender>(definition = AnalyticsSenderDefinition)

        // The binding stores the launched `Job`. Because it is built at startup, analytics
        // initialization begins when Koin starts, even if nothing ever requests this binding.
        single<Job>(named("analyticsInitializer"), createdAtStart = true, definition = AnalyticsInitJobDefinition)

        single<CameraSessionProvider>(definition = CameraSessionProviderDefinition)

        // This is the shared session used by the media observer, the export helpers and the
        // editor view models.
        single<SessionManager>(definition = SessionManagerDefinition)

        single<DraftsHelper>(definition = DraftsHelperDefinition)

        // Koin binds a plain Boolean under a name, so readers must use this exact qualifier. Any
        // unnamed Boolean lookup would not match it.
        factory<Boolean>(named("videoEditorSingleVideoMode"), definition = MultiRecordsDisabledDefinition)

        single<ResetDialogProvider>(definition = ResetDialogProviderDefinition)

        single<CameraRecordingModesProvider> {
            CameraRecordingModesProviderImpl()
        }

        factory<ContentFeatureProvider<Draft, FragmentActivity>>(named("draftsContentProvider")) {
            // A factory, so each request builds a new drafts content feature around the dependency
            // it resolves.
            DraftsContentFeatureProviderImpl(get())
        }
    }
}
