/*
 * Koin definition that assembles SessionManager from eight dependencies. They are the camera and
 * editor session helpers, the session parameter source, the editor, trimmer and camera session
 * providers, the Android context registered with Koin, and the DraftManager.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.cameraui.data.CameraSessionHelper
import com.fenriro.sdk.cameraui.session.CameraSessionProvider
import com.fenriro.sdk.core.data.DraftManager
import com.fenriro.sdk.core.data.SessionParamsProvider
import com.fenriro.sdk.ve.flow.session.SessionManager
import com.fenriro.sdk.veui.data.EditorSessionHelper
import com.fenriro.sdk.veui.session.EditorSessionProvider
import com.fenriro.sdk.veui.session.VideoTrimmerSessionProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal object SessionManagerDefinition : Function2<Scope, ParametersHolder, SessionManager> {

    /**
     * The arguments are positional, so this order must match SessionManager's constructor. A
     * missing binding for any one of them makes the whole resolution fail.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        SessionManager(
            scope.get<CameraSessionHelper>(),
            scope.get<SessionParamsProvider>(),
            scope.get<EditorSessionProvider>(),
            scope.get<VideoTrimmerSessionProvider>(),
            scope.get<CameraSessionProvider>(),
            scope.get<EditorSessionHelper>(),
            scope.androidContext(),
            scope.get<DraftManager>()
        )
}
