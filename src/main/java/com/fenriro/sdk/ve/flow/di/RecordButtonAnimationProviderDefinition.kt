/*
 * Binds CameraRecordingAnimationProvider to RecordButtonAnimationProvider, constructed without
 * dependencies.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.cameraui.data.CameraRecordingAnimationProvider
import com.fenriro.sdk.ve.flow.provider.RecordButtonAnimationProvider

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecordButtonAnimationProviderDefinition : Function2<Scope, ParametersHolder, CameraRecordingAnimationProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CameraRecordingAnimationProvider {
        // Scope and parameters are unused, so this binding does not depend on any other being
        // registered.
        return RecordButtonAnimationProvider()
    }
}
