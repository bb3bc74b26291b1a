/*
 * Koin definition that wraps the Context resolved from the scope in a CameraPreference; a Context
 * binding must exist for it to resolve.
 */
package com.fenriro.sdk.ve.flow.di

import android.content.Context
import com.fenriro.sdk.cameraui.data.CameraPreference
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CameraPreferenceDefinition : Function2<Scope, ParametersHolder, CameraPreference> {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        CameraPreference(scope.get<Context>())
}
