/*
 * Supplies a new, default-constructed EditorConfig on each call, with no values taken from the
 * scope or parameters.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.veui.data.EditorConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EditorConfigFactory : Function2<Scope, ParametersHolder, EditorConfig> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EditorConfig {
        return EditorConfig()
    }
}
