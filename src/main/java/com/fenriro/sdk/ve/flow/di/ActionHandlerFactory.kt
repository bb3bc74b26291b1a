/*
 * Supplies Koin with an ActionHandler by ignoring the scope and parameters and building a fresh
 * ActionPerIntervalHandler on every call.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.core.domain.ActionHandler
import com.fenriro.sdk.core.domain.ActionPerIntervalHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ActionHandlerFactory : (Scope, ParametersHolder) -> ActionHandler {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ActionHandler {
        return ActionPerIntervalHandler()
    }
}
