/*
 * Koin definition for the CameraTimerActionProvider, built on top of whatever
 * CameraTimerStateProvider the scope resolves.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.cameraui.data.CameraTimerActionProvider
import com.fenriro.sdk.cameraui.data.CameraTimerStateProvider

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CameraTimerActionProviderDefinition : Function2<Scope, ParametersHolder, CameraTimerActionProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CameraTimerActionProvider {
        // Needs a CameraTimerStateProvider binding, such as the one
        // DefaultTimerStateProviderDefinition supplies.
        return CameraTimerActionProvider(
            scope.get<CameraTimerStateProvider>()
        )
    }
}
