/*
 * Supplies the CameraTimerStateProvider as a DefaultTimerStateProvider, the state that
 * CameraTimerActionProviderDefinition resolves and wraps.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.cameraui.data.CameraTimerStateProvider
import com.fenriro.sdk.ve.flow.provider.DefaultTimerStateProvider

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefaultTimerStateProviderDefinition : Function2<Scope, ParametersHolder, CameraTimerStateProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CameraTimerStateProvider {
        // Constructed with no arguments, so it depends on nothing else in the scope.
        return DefaultTimerStateProvider()
    }
}
