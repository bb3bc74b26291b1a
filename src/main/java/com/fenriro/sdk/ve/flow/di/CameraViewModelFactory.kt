/*
 * Builds CameraViewModel for Koin, taking nearly every dependency from the current scope and only
 * the picture-in-picture source from the caller's parameters. Several dependencies are picked by
 * named qualifiers such as musicTrackProvider and videoDataValidator, so those names must match
 * the definitions registered in the scope. EditorConfig is resolved twice, once for its trim
 * support flag and once for its media source limit. The media content provider is resolved with
 * CameraParametersProvider, so its definition receives the extra value true.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.cameraui.ui.CameraViewModel
import com.fenriro.sdk.core.pip.PictureInPictureSourceParams
import com.fenriro.sdk.veui.data.EditorConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Factory method to provide [CameraViewModel].
 * Params:
 * - [PictureInPictureSourceParams] is taken as the first parameter.
 */
internal object CameraViewModelFactory :
    (Scope, ParametersHolder) -> CameraViewModel {
    /**
     * Any scope.get with no matching definition throws, as does elementAt when no first parameter
     * was passed, so construction fails as a whole and no view model is built.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CameraViewModel {
        // Arguments are named, so their order here need not follow the constructor, and they are
        // evaluated top to bottom before the constructor runs.
        return CameraViewModel(
            predefinedPictureInPictureVideo = parametersHolder.elementAt(0, PictureInPictureSourceParams::class),
            arEffectHandler = scope.get(),
            cameraSessionHelper = scope.get(),
            audioPlayer = scope.get(),
            lastMediaResourceProvider = scope.get(),
            cameraConfig = scope.get(),
            cameraHelper = scope.get(),
            confirmationDialogProvider = scope.get(),
            imageToVideoMaker = scope.get(),
            mediaSizeResolver = scope.get(),
            slideshowVideoDurationProvider = scope.get(),
            hardwareClassProvider = scope.get(),
            musicTrackProvider = scope.get(qualifier = named("musicTrackProvider")),
            trackDataValidator = scope.get(),
            musicPlaybackParams = scope.get(),
            timerActionProvider = scope.get(),
            audioTrackHolder = scope.get(),
            timerStateProvider = scope.get(),
            cameraFacingManager = scope.get(),
            supportsTrimRecordedVideo = scope.get<EditorConfig>().supportsTrimRecordedVideo,
            checkableThumbsHolder = scope.get(),
            videoValidator = scope.get(qualifier = named("videoDataValidator")),
            context = scope.get(),
            pipLayoutProvider = scope.get(),
            mediaContentProvider = scope.get(
                qualifier = named("mediaDataProvider"),
                parameters = CameraParametersProvider
            ),
            maxGalleryVideoSources = scope.get<EditorConfig>().maxMediaSources,
            simpleMediaDataProvider = scope.get(),
            draftManager = scope.get(),
            cameraPreference = scope.get(),
            muteMicConfig = scope.get(),
            mediaResolutionProvider = scope.get(),
            videoDurationExtractor = scope.get(qualifier = named("videoDurationExtractor")),
            audioDurationExtractor = scope.get(qualifier = named("audioDurationExtractor")),
            aspectRatioProvider = scope.get(),
            resetDialogProvider = scope.get(),
            recordingModesProvider = scope.get(),
        )
    }
}
