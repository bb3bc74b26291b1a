/*
 * Registers the video editor UI's dependency bindings in a Koin module, mapping SDK contracts to
 * concrete objects and to definition helpers that receive the scope and the caller's parameters.
 * Singles are built once per Koin container on first request and then cached. Factories build a
 * new object on every request. Named qualifiers separate bindings of the same type, such as the
 * Long settings, the two duration formatters, the two dialog providers and the two content feature
 * providers. The view model factories at the end resolve their constructor arguments from these
 * bindings only when a screen asks for them, so a dependency that cannot be resolved fails at that
 * moment rather than when the module is loaded.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.core.analytics.AppAnalytics
import com.fenriro.sdk.core.data.AudioPlayer
import com.fenriro.sdk.core.data.DurationFormatter
import com.fenriro.sdk.core.data.EditorMediaContentLoader
import com.fenriro.sdk.core.data.LastMediaResourceProvider
import com.fenriro.sdk.core.data.MediaContentChangeListener
import com.fenriro.sdk.core.data.MusicPlaybackParams
import com.fenriro.sdk.core.data.SessionParamsProvider
import com.fenriro.sdk.core.data.SessionSerializer
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.core.data.TrackDataValidator
import com.fenriro.sdk.core.data.ViewProvider
import com.fenriro.sdk.core.domain.DraftConfig
import com.fenriro.sdk.core.domain.ImageLoader
import com.fenriro.sdk.core.domain.VibrationManager
import com.fenriro.sdk.core.media.gallery.SimpleMediaDataProvider
import com.fenriro.sdk.core.ui.ContentFeatureProvider
import com.fenriro.sdk.core.ui.PopUpDialogProvider
import com.fenriro.sdk.core.ui.alert.ConfirmationDialogProvider
import com.fenriro.sdk.core.ui.widget.blur.IBlur
import com.fenriro.sdk.gallery.domain.GalleryMediaLoader
import com.fenriro.sdk.playback.PlayerScaleType
import com.fenriro.sdk.ve.ext.DurationHelper
import com.fenriro.sdk.ve.processing.Equalizer
import com.fenriro.sdk.veui.data.EditorConfig
import com.fenriro.sdk.veui.data.EditorSessionHelper
import com.fenriro.sdk.veui.data.ExoAudioPlayer
import com.fenriro.sdk.veui.data.ExportParamsHolder
import com.fenriro.sdk.veui.data.InterestLoader
import com.fenriro.sdk.veui.data.StickerLoader
import com.fenriro.sdk.veui.data.VoiceRecorder
import com.fenriro.sdk.veui.data.aspect.AspectsProvider
import com.fenriro.sdk.veui.data.stickers.GiphyApiService
import com.fenriro.sdk.veui.data.stickers.StickerKeyProvider
import com.fenriro.sdk.veui.domain.ColorGenerator
import com.fenriro.sdk.veui.domain.CoverProvider
import com.fenriro.sdk.veui.domain.DraftNameGenerator
import com.fenriro.sdk.veui.domain.EditorEffects
import com.fenriro.sdk.veui.domain.EffectsRepository
import com.fenriro.sdk.veui.domain.RepeatedAudioMaker
import com.fenriro.sdk.veui.domain.ThumbAspectProvider
import com.fenriro.sdk.veui.domain.ThumbCollectorsCache
import com.fenriro.sdk.veui.session.EditorSessionProvider
import com.fenriro.sdk.veui.session.VideoTrimmerSessionProvider
import com.fenriro.sdk.veui.ui.InteractionOnVideoAppearanceParamsProvider
import com.fenriro.sdk.veui.ui.TextOnVideoColorProvider
import com.fenriro.sdk.veui.ui.TextOnVideoTypefaceProvider
import com.fenriro.sdk.veui.ui.cover.CoverImageViewModel
import com.fenriro.sdk.veui.ui.drafts.DraftsViewModel
import com.fenriro.sdk.veui.ui.editor.EditorViewModel
import com.fenriro.sdk.veui.ui.interaction.InteractionOnVideoViewModel
import com.fenriro.sdk.veui.ui.sharing.SharingActionHandler
import com.fenriro.sdk.veui.ui.sharing.VideoSharingViewModel
import com.fenriro.sdk.veui.ui.sticker.EditorStickersViewModel
import com.fenriro.sdk.veui.ui.trimmer.TrimmerActionsProvider
import com.fenriro.sdk.veui.ui.trimmer.VideoTrimmerViewModel

import android.net.Uri
import androidx.fragment.app.Fragment
import java.util.Comparator
import java.util.concurrent.TimeUnit

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each instance of this class builds its own Module object, because the property is initialised
 * per instance.
 */
class VeUiSdkKoinModule {

    /**
     * The module block only records definitions; the lambdas below run later, when a matching type
     * and qualifier is first requested.
     */
    val module: Module = module {

        // As a factory, each injection gets a new ImageLoader, and any parameters the caller
        // passes are forwarded to the definition.
        factory<ImageLoader> { params -> ImageLoaderDefinition(this, params) }
        // Shared delay passed to VoiceRecorder, GiphyApiService and EditorViewModel, so changing
        // it changes all three.
        single<Long>(named("taskDelayMs")) { 200L }
        // TimeUnit gives 3 × 1000 = 3000 ms. Several Long singles exist, so this one is reached
        // only through its qualifier; an unqualified get<Long>() does not match it.
        single<Long>(named("slideShowSourceVideoDurationMs")) { TimeUnit.SECONDS.toMillis(3) }
        // Aspects.entries passes every enum constant, so no aspect is filtered out here; the other
        // fields are fixed values or nulls.
        single<EditorConfig> {
            EditorConfig(
                maxExportResolution = null,
                musicOffsetSec = 0.0f,
                allowAspects = Aspects.entries,
                enableSlideShowByDefault = true,
                autoCaptureFromCamera = null,
                useSafeSessionConfig = null,
                eyeReshaperMaxValue = null,
                textOnVideoSettings = null,
            )
        }
        // Each request creates a separate ExoAudioPlayer on the application context that
        // androidContext() returns, so players are not shared between callers.
        factory<AudioPlayer> { ExoAudioPlayer(androidContext()) }
        single<EditorSessionHelper> { EditorSessionHelperDummy(get()) }
        single<SessionParamsProvider> { createDummySessionParamsProvider(androidContext()) }
        // Binds this interface to whatever the GalleryMediaLoader binding returns, resolved once
        // and then cached under this type.
        single<EditorMediaContentLoader> { get<GalleryMediaLoader>() }
        // The supplied lambda always returns false, whatever it is asked.
        single<MediaContentChangeListener> { MediaContentChangeListenerDefaultImpl(method = { false }) }
        // Parameters passed to a single are used only on its first creation; later requests get
        // the cached instance, and any new parameters are ignored.
        single<LastMediaResourceProvider> { params -> LastMediaResourceDefinition(this, params) }
        single<SimpleMediaDataProvider> { params -> SimpleMediaDataDefinition(this, params) }
        single<Long>(named("minVideoSourceDuration")) {
            TimeUnit.SECONDS.toMillis(3)
        }
        single<ContentFeatureProvider<TrackData, Fragment>>(named("musicTrackProvider")) { params ->
            MusicTrackFeatureDefinition(this, params)
        }
        // Both view models pass parametersOf(true) here, but since this is a single only the first
        // request's parameters reach the definition.
        single<ContentFeatureProvider<List<Uri>, Fragment>>(named("mediaDataProvider")) { params ->
            EmptyMediaFeatureDefinition(this, params)
        }
        single<StickerLoader> { params -> GiphyStickerLoaderDefinition(this, params) }
        single<InterestLoader> { params -> InterestLoaderDefinition(this, params) }
        // If the definition yields null, requireNotNull throws IllegalArgumentException, so the
        // failure shows up at injection time rather than later at first use.
        factory<AppAnalytics.Reporter> { params -> requireNotNull(AppAnalyticsReporterDefinition(this, params)) }
        single<TextOnVideoTypefaceProvider> { params -> TextOnVideoTypefaceDefinition(this, params) }
        single<TextOnVideoColorProvider> { params -> TextOnVideoColorDefinition(this, params) }
        single<InteractionOnVideoAppearanceParamsProvider> { params -> InteractionAppearanceDefinition(this, params) }
        single<ColorGenerator> { params -> ColorGeneratorDefinition(this, params) }
        single<EditorEffects> { params -> EditorEffectsDefinition(this, params) }
        single<VibrationManager> { params -> VibrationManagerDefinition(this, params) }
        // A factory, so each view that asks gets its own IBlur instance.
        factory<IBlur> { params -> BlurImplFactory(this, params) }
        single<SessionSerializer> { params -> SessionSerializerFactory(this, params) }
        single<ConfirmationDialogProvider> { params -> ConfirmationDialogProviderFactory(this, params) }
        single<MusicPlaybackParams> { params ->
            MusicPlaybackParamsFactory(this, params)
        }
        // The two DurationFormatter singles below differ only by qualifier. EditorViewModel asks
        // for each by name in different argument slots, so swapping the names swaps the formats it
        // shows.
        single<DurationFormatter>(named("galleryDurationFormatter")) { params -> DurationFormatterFactory(this, params) }
        single<DurationFormatter>(named("draftDurationFormatter")) { params -> DurationFormatterAltFactory(this, params) }
        single<TrackDataValidator> { params -> TrackDataValidatorFactory(this, params) }
        // Koin keys bindings by class, so the type argument is not part of the key and any
        // unqualified Comparator request gets this mask effects comparator.
        factory<Comparator<*>> { params -> MaskEffectsComparatorFactory(this, params) }
        single<AspectsProvider> { params -> AspectsProviderFactory(this, params) }
        // A new Equalizer per request; its single constructor argument is resolved by type.
        factory<Equalizer> { Equalizer(get()) }
        factory<ViewProvider>(named("thumbAnimationView")) { params -> ViewProviderFactory(this, params) }
        // A factory that returns the same constant on every request, so every consumer sees
        // NO_DRAFTS.
        factory<DraftConfig> { DraftConfig.NO_DRAFTS }
        // Only EditorViewModel requests this qualifier; returning a different PlayerScaleType
        // changes how the editor fits video into its player.
        factory<PlayerScaleType>(named("editorVideoScaleType")) { PlayerScaleType.FIT }
        single<RepeatedAudioMaker> { params -> RepeatedAudioMakerFactory(this, params) }
        // This qualified dialog provider and the draftOptionsDialog one share a type, so each
        // consumer must name the one it wants.
        single<PopUpDialogProvider>(named("editorBackDialog")) { params -> PopUpDialogProviderFactory(this, params) }
        single<CoverProvider> { params -> CoverProviderFactory(this, params) }
        single<EffectsRepository> { params -> EffectsRepositoryFactory(this, params) }
        // The first argument is resolved by type; the second is the shared Long picked by its
        // qualifier.
        single<VoiceRecorder> { VoiceRecorderDummy(get(), get(named("taskDelayMs"))) }
        single<PopUpDialogProvider>(named("draftOptionsDialog")) { DraftOptionsDialogProviderDummy(get()) }
        factory<DraftNameGenerator> { DraftNameGeneratorDummy(get()) }
        single<GiphyApiService> { GiphyApiServiceDummy(get(), get(named("taskDelayMs"))) }
        single<ExportParamsHolder> { ExportParamsHolderDummy(get()) }
        single<StickerKeyProvider> { StickerKeyProviderDummy(get()) }
        single<EditorSessionProvider> { EditorSessionProviderDummy(get()) }
        single<VideoTrimmerSessionProvider> {
            VideoTrimmerSessionProviderDummy(get())
        }
        // Built from the application context, so the cache does not hold on to any Activity.
        single<ThumbCollectorsCache> { ThumbCollectorsCacheDummy(androidContext()) }
        single<ThumbAspectProvider> { ThumbAspectProviderDummy(get()) }
        single<TrimmerActionsProvider> { TrimmerActionsProviderDummy(get()) }

        // Binds an existing object, so every request returns that same instance.
        single<SharingActionHandler> { SharingActionHandlerDefaultImpl }

        // Arguments resolve by position, in the order of the VideoTrimmerViewModel constructor. Each
        // trimmer keeps its own DurationHelper, which holds the ranges it plays. The media provider
        // gets the gallery's multi-selection flag, which its gallery definition reads.
        factory {
            VideoTrimmerViewModel(get(), get(), get(), get(), get(), get(), get(),
                get(named("mediaDataProvider")) { parametersOf(true) },
                get(), get(), get(), get(), get(), get(named("timelineDurationFormatter")), get(), get(),
                DurationHelper(), get(named("audioDurationExtractor")), get(named("videoDurationExtractor")),
                get(named("videoEditorSingleVideoMode")), get(), get(), get())
        }
        // Arguments resolve by position, in the order of the EditorViewModel constructor. The
        // named slots show where each qualified binding goes, for example the music provider
        // seventh, the media provider eighth and taskDelayMs third from the end. Inserting or
        // removing a get() shifts every argument after it.
        factory { EditorViewModel(get(), get(), get(), get(), get(), get(),
                        get(named("musicTrackProvider")), get(named("mediaDataProvider")) { parametersOf(true) }, get(), get(), get(),
                        get(named("galleryDurationFormatter")), get(), get(named("draftDurationFormatter")),
                        get(), get(), get(named("editorVideoScaleType")), get(), get(),
                        get(named("minVideoSourceDuration")), get(), get(), get(), get(), get(), get(), get(),
                        get(), get(), get(named("taskDelayMs")), get(), get()) }
        // params.get() takes the first value the caller passes through parametersOf; a request
        // without parameters fails while the object is being created.
        factory { params ->
            CoverImageViewModel(get(), get(), get(), params.get())
        }
        // Stickers, interaction and drafts view models are factories, so each request builds a new
        // instance.
        factory { EditorStickersViewModel(get(), get(), get(), get()) }
        factory { InteractionOnVideoViewModel(get(), get(), get(), get(), get(), get(), get()) }
        factory { DraftsViewModel(get(), get(), get(), get()) }
        // The sharing screen follows the export flow's results.
        factory { VideoSharingViewModel(exportFlowManager = get()) }
    }
}
