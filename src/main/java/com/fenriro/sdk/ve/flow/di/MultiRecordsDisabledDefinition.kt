/*
 * Koin definition for a Boolean that inverts the resolved CameraConfig's supportsMultiRecords, so
 * it is true when multiple records are unsupported.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.cameraui.data.CameraConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MultiRecordsDisabledDefinition : Function2<Scope, ParametersHolder, Boolean> {
    override fun invoke(scope: Scope, params: ParametersHolder): Boolean {
        return !scope.get<CameraConfig>().supportsMultiRecords
    }
}
