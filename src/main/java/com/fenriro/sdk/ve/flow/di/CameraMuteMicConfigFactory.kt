/*
 * Koin definition that returns a new default CameraMuteMicConfig on each resolution, taking
 * nothing from the scope or the parameters.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.cameraui.domain.CameraMuteMicConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CameraMuteMicConfigFactory :
    (Scope, ParametersHolder) -> CameraMuteMicConfig {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CameraMuteMicConfig {
        return CameraMuteMicConfig()
    }
}
