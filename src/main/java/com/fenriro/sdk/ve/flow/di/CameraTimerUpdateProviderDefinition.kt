/*
 * Binds CameraTimerUpdateProvider to an EmptyCameraTimerUpdateProvider built without dependencies.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.cameraui.data.CameraTimerUpdateProvider
import com.fenriro.sdk.ve.flow.provider.EmptyCameraTimerUpdateProvider

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CameraTimerUpdateProviderDefinition : Function2<Scope, ParametersHolder, CameraTimerUpdateProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CameraTimerUpdateProvider {
        // Nothing is resolved from the scope, so this definition has no order needs within the
        // module.
        return EmptyCameraTimerUpdateProvider()
    }
}
