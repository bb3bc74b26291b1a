/*
 * Builds VideoCreationViewModel for Koin entirely from the current scope and ignores any passed
 * parameters. The two validators and the drafts content provider are picked by named qualifiers,
 * so these names must match the registered definitions. videoDataValidator is the same qualifier
 * the camera view model uses. All other dependencies are resolved by type alone.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.ve.flow.VideoCreationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object VideoCreationViewModelFactory :
    (Scope, ParametersHolder) -> VideoCreationViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VideoCreationViewModel {
        // If any dependency is missing from the scope, its lookup throws and no view model is
        // created.
        return VideoCreationViewModel(
            context = scope.get(),
            sdkManager = scope.get(),
            mediaContentObserver = scope.get(),
            editorConfig = scope.get(),
            cameraConfig = scope.get(),
            exportFlowManager = scope.get(),
            effectsRepository = scope.get(),
            coverProvider = scope.get(),
            exportParamsHolder = scope.get(),
            sessionHelper = scope.get(),
            sdkCompatibilityDetector = scope.get(),
            publishManager = scope.get(),
            musicEditorLauncher = scope.get(),
            mediaSizeResolver = scope.get(),
            cameraAudioTrackHolder = scope.get(),
            videoValidator = scope.get(qualifier = named("videoDataValidator")),
            imageValidator = scope.get(qualifier = named("imageDataValidator")),
            confirmationDialogProvider = scope.get(),
            draftManager = scope.get(),
            draftsContentProvider = scope.get(qualifier = named("draftsContentProvider")),
            mediaResolutionProvider = scope.get(),
            sessionManager = scope.get(),
            imageToVideoMaker = scope.get(),
            thumbCollectorsCache = scope.get(),
            videoPlayerProvider = scope.get()
        )
    }
}
