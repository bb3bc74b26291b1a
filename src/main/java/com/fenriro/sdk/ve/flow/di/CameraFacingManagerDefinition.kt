/*
 * Koin definition that builds a CameraFacingManager from the CameraConfig and CameraPreference in
 * the same scope; if either binding is missing, resolution fails.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.cameraui.data.CameraConfig
import com.fenriro.sdk.cameraui.data.CameraFacingManager
import com.fenriro.sdk.cameraui.data.CameraPreference
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CameraFacingManagerDefinition : Function2<Scope, ParametersHolder, CameraFacingManager> {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        CameraFacingManager(
            scope.get<CameraConfig>(),
            scope.get<CameraPreference>()
        )
}
