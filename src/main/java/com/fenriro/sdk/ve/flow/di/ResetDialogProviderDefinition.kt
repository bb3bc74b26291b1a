/*
 * Koin definition that builds a CameraResetDialogProvider from the scope's Context and exposes it
 * only as ResetDialogProvider.
 */
package com.fenriro.sdk.ve.flow.di

import android.content.Context
import com.fenriro.sdk.cameraui.ui.alert.CameraResetDialogProvider
import com.fenriro.sdk.cameraui.ui.alert.ResetDialogProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ResetDialogProviderDefinition : Function2<Scope, ParametersHolder, ResetDialogProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): ResetDialogProvider =
        CameraResetDialogProvider(scope.get<Context>())
}
