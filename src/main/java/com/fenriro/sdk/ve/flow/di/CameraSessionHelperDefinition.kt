/*
 * Assembles the CameraSessionHelper for Koin as an InternalCameraSessionHelper, resolving all ten
 * constructor arguments from the scope: drafts, file naming, the audio track holder, media sizing
 * and resolution, session serialization, the Android context, a named video duration extractor and
 * the aspect ratio provider. The object bound to EditorSessionHelper is handed in again as the
 * LastSessionProvider, so the camera helper reads last-session data through that same instance.
 * Parameters are never read.
 */
package com.fenriro.sdk.ve.flow.di

import android.content.Context

import com.fenriro.sdk.cameraui.data.CameraSessionHelper
import com.fenriro.sdk.cameraui.data.InternalCameraSessionHelper
import com.fenriro.sdk.core.MediaResolutionProvider
import com.fenriro.sdk.core.MediaSizeResolver
import com.fenriro.sdk.core.data.AudioTrackHolder
import com.fenriro.sdk.core.data.DraftManager
import com.fenriro.sdk.core.data.LastSessionProvider
import com.fenriro.sdk.core.data.SessionSerializer
import com.fenriro.sdk.core.domain.AspectRatioProvider
import com.fenriro.sdk.core.media.DurationExtractor
import com.fenriro.sdk.core.media.MediaFileNameHelper
import com.fenriro.sdk.veui.data.EditorSessionHelper

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CameraSessionHelperDefinition : Function2<Scope, ParametersHolder, CameraSessionHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CameraSessionHelper {
        // Resolved as EditorSessionHelper but passed on as LastSessionProvider; the cast below
        // throws ClassCastException if the bound implementation does not also implement
        // LastSessionProvider.
        val sessionHelper = scope.get<EditorSessionHelper>()
        val draftManager = scope.get<DraftManager>()
        val mediaFileNameHelper = scope.get<MediaFileNameHelper>()
        val audioTrackHolder = scope.get<AudioTrackHolder>()
        val mediaSizeResolver = scope.get<MediaSizeResolver>()
        // androidContext() only works when the Koin application was started with an Android
        // context; otherwise resolution fails.
        val context: Context = scope.androidContext()
        val mediaResolutionProvider = scope.get<MediaResolutionProvider>()
        val sessionSerializer = scope.get<SessionSerializer>()
        // The qualifier selects the DurationExtractor registered under this exact name, so an
        // unqualified DurationExtractor binding is not used here.
        val qualifier: Qualifier = named("videoDurationExtractor")
        val durationExtractor = scope.get<DurationExtractor>(qualifier)
        val aspectRatioProvider = scope.get<AspectRatioProvider>()
        // Arguments are positional and follow the constructor, with the context passed eighth,
        // between the serializer and the duration extractor.
        return InternalCameraSessionHelper(
            draftManager,
            mediaFileNameHelper,
            sessionHelper as LastSessionProvider,
            audioTrackHolder,
            mediaSizeResolver,
            mediaResolutionProvider,
            sessionSerializer,
            context,
            durationExtractor,
            aspectRatioProvider
        )
    }
}
