/*
 * Supplies the CameraTimerAnimationProvider as a DefaultCameraTimerAnimationProvider with no
 * injected dependencies.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.cameraui.data.CameraTimerAnimationProvider
import com.fenriro.sdk.ve.flow.provider.DefaultCameraTimerAnimationProvider

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefaultCameraTimerAnimationProviderDefinition : Function2<Scope, ParametersHolder, CameraTimerAnimationProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CameraTimerAnimationProvider {
        // Returned under the interface type, so callers see only CameraTimerAnimationProvider
        // members.
        return DefaultCameraTimerAnimationProvider()
    }
}
