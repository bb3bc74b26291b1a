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
import com.fenriro.sdk.playback.PlayerScaleType
import com.fenriro.sdk.ve.processing.Equalizer
import com.fenriro.sdk.veui.data.EditorConfig
import com.fenriro.sdk.veui.data.EditorSessionHelper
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

import java.util.Comparator
import java.util.concurrent.TimeUnit

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

class VeUiSdkKoinModule {

    /**
     * single definitions live for the container's lifetime, while factory definitions build a new
     * instance on each request, including every ViewModel here.
     */
    val module: Module = module {

        factory<ImageLoader> { ImageLoaderImpl(get()) }
        // Shared delay passed to EffectsRepository, VoiceRecorder, GiphyApiService and
        // EditorViewModel, so changing it changes all four.
        single<Long>(named("taskDelayMs")) { 200L }
        // 3 s converted to 3000 ms.
        single<Long>(named("slideShowSourceVideoDurationMs")) { TimeUnit.SECONDS.toMillis(3) }
        // Created once per Koin container. allowAspects takes every Aspects entry.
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
        // A factory, so every injection gets its own player and no playback state is shared
        // between consumers.
        factory<AudioPlayer> { AudioPlayer() }
        single<EditorSessionHelper> { EditorSessionHelperDummy(get()) }
        // androidContext() requires a context registered when Koin starts; without one this
        // definition throws on first resolution.
        single<SessionParamsProvider> { createDummySessionParamsProvider(androidContext()) }
        single<EditorMediaContentLoader> { EditorMediaContentLoaderDummy(get()) }
        single<MediaContentChangeListener> { MediaContentChangeListenerDefaultImpl(method = { false }) }
        single<LastMediaResourceProvider> { LastMediaResourceProviderDefaultImpl(method = { null }) }
        single<SimpleMediaDataProvider> { SimpleMediaDataProviderDummy(get()) }
        // Also 3000 ms but a separate binding from the slide-show duration, so either can change
        // alone. Used by both the trimmer and editor ViewModels.
        single<Long>(named("minVideoSourceDuration")) {
            TimeUnit.SECONDS.toMillis(3)
        }
        // Two ContentFeatureProvider bindings exist, so consumers must ask by these exact names;
        // an unqualified request finds neither.
        single<ContentFeatureProvider>(named("musicTrackProvider")) {
            MusicTrackProviderDummy(get(), get(), get())
        }
        single<ContentFeatureProvider>(named("mediaDataProvider")) {
            MediaDataProviderDummy(get())
        }
        single<StickerLoader> { StickerLoaderDummy(get()) }
        single<InterestLoader> { InterestLoaderDummy(get()) }
        factory<AppAnalytics.Reporter> { AppAnalytics.Reporter.getDefault() }
        single<TextOnVideoTypefaceProvider> { TextOnVideoTypefaceProviderDummy(get()) }
        single<TextOnVideoColorProvider> { TextOnVideoColorProviderDummy(get()) }
        single<InteractionOnVideoAppearanceParamsProvider> { InteractionOnVideoAppearanceParamsProviderDummy(get()) }
        single<ColorGenerator> { ColorGeneratorDummy(get()) }
        single<EditorEffects> { EditorEffectsDummy(get()) }
        single<VibrationManager> { VibrationManagerDummy(get()) }
        factory<IBlur> { IBlurDummy(get()) }
        single<SessionSerializer> { SessionSerializerDummy(get()) }
        single<ConfirmationDialogProvider> { ConfirmationDialogProviderDummy(get()) }
        single<MusicPlaybackParams> {
            MusicPlaybackParamsDefaultImpl()
        }
        // Same type registered twice under different names, giving two distinct singleton
        // instances.
        single<DurationFormatter>(named("galleryDurationFormatter")) { DurationFormatterDummy(get()) }
        single<DurationFormatter>(named("draftDurationFormatter")) { DurationFormatterDummy(get()) }
        single<TrackDataValidator> { TrackDataValidatorDummy(get()) }
        // Koin keys bindings by class, so the type argument is not part of the key and any
        // unqualified Comparator request gets this music comparator.
        factory<Comparator<*>> { MusicComparator.getDefault() }
        single<AspectsProvider> { AspectsProvider(get()) }
        factory<Equalizer> { Equalizer(get()) }
        factory<ViewProvider>(named("thumbAnimationView")) { ViewProviderDefaultImpl(method = { null }) }
        factory<DraftConfig> { DraftConfig.NO_DRAFTS }
        factory<PlayerScaleType>(named("editorVideoScaleType")) { PlayerScaleType.FIT }
        single<RepeatedAudioMaker> { RepeatedAudioMakerDummy(get()) }
        // The two PopUpDialogProvider bindings are told apart only by their names.
        single<PopUpDialogProvider>(named("editorBackDialog")) { EditorBackDialogProviderDummy(get()) }
        single<CoverProvider> { CoverProviderDummy(get()) }
        single<EffectsRepository> { EffectsRepositoryDummy(get(), get(named("taskDelayMs"))) }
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
        single<ThumbCollectorsCache> { ThumbCollectorsCacheDummy(androidContext()) }
        single<ThumbAspectProvider> { ThumbAspectProviderDummy(get()) }
        single<TrimmerActionsProvider> { TrimmerActionsProviderDummy(get()) }

        // Bound to an object, so every request returns that one instance.
        single<SharingActionHandler> { SharingActionHandlerDefaultImpl }

        // The fifth argument is the 3000 ms minimum source duration.
        factory { VideoTrimmerViewModel(get(), get(), get(), get(), get(named("minVideoSourceDuration"))) }
        // Arguments resolve by position, so their order must match the EditorViewModel
        // constructor. Each named lookup sits where that constructor takes the qualified value,
        // and moving one would resolve a different binding or fail at creation.
        factory { EditorViewModel(get(), get(), get(), get(), get(), get(),
                        get(named("musicTrackProvider")), get(named("mediaDataProvider")), get(), get(), get(),
                        get(named("galleryDurationFormatter")), get(), get(named("draftDurationFormatter")),
                        get(), get(), get(named("editorVideoScaleType")), get(), get(),
                        get(named("minVideoSourceDuration")), get(), get(), get(), get(), get(), get(), get(),
                        get(), get(), get(named("taskDelayMs")), get(), get()) }
        // The caller must supply the last argument through parametersOf when requesting this
        // ViewModel, or resolution fails.
        factory { params ->
            CoverImageViewModel(get(), get(), get(), params.get())
        }
        factory { EditorStickersViewModel(get(), get(), get(), get()) }
        factory { InteractionOnVideoViewModel(get(), get(), get(), get(), get(), get(), get()) }
        factory { DraftsViewModel(get(), get(), get(), get()) }
        // exportStartParams comes from the caller's parametersOf; all other arguments come from
        // this module's bindings.
        factory { params ->
            VideoSharingViewModel(
                exportStartParams = params.get(),
                application = get(),
                tokenStorage = get(),
                videoFilesRemover = get(),
                filePrefsStorage = get(),
                analyticsCoreDelegate = get(),
                audioPlayer = get(),
                soundKeeper = get(),
                imageLoader = get(),
                analyticsCoreHolder = get()
            )
        }
    }
}
