/*
 * Binds CameraExposureAnimationProvider to SimpleExposureAnimationProvider, built with no injected
 * dependencies.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.cameraui.data.CameraExposureAnimationProvider
import com.fenriro.sdk.ve.flow.provider.SimpleExposureAnimationProvider

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SimpleExposureAnimationProviderDefinition : Function2<Scope, ParametersHolder, CameraExposureAnimationProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CameraExposureAnimationProvider {
        // Only the interface type is exposed to whoever resolves it; scope and parameters are
        // ignored.
        return SimpleExposureAnimationProvider()
    }
}
