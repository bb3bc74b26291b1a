/*
 * Koin definition that builds a CameraSessionProvider over the SessionParamsProvider that Koin
 * resolves from the same scope.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.cameraui.session.CameraSessionProvider
import com.fenriro.sdk.core.data.SessionParamsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal object CameraSessionProviderDefinition : Function2<Scope, ParametersHolder, CameraSessionProvider> {

    override fun invoke(scope: Scope, params: ParametersHolder) =
        CameraSessionProvider(scope.get<SessionParamsProvider>())
}
