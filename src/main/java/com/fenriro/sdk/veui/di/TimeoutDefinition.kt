/*
 * Supplies the fixed Long value 500, ignoring the scope and the parameters; the object is private
 * to this file.
 */
package com.fenriro.sdk.veui.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object TimeoutDefinition : Function2<Scope, ParametersHolder, Long> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Long {
        return 500
    }
}
