/*
 * Koin definition producing a new ExportResultHandler with no dependencies.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.ve.flow.ExportResultHandler

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExportResultHandlerDefinition : Function2<Scope, ParametersHolder, ExportResultHandler> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ExportResultHandler {
        // The concrete type is returned as is, not behind an interface.
        return ExportResultHandler()
    }
}
