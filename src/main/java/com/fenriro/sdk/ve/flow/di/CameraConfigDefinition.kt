/*
 * Koin definition returning a default-constructed CameraConfig; scope and parameters are not
 * consulted.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.cameraui.data.CameraConfig

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CameraConfigDefinition : Function2<Scope, ParametersHolder, CameraConfig> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CameraConfig {
        // Each call builds a CameraConfig with its default values.
        return CameraConfig()
    }
}
