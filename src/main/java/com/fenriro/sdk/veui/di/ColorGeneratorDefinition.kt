/*
 * Supplies the editor's ColorGenerator by building a fresh StringColorGenerator on every call,
 * without reading the scope or the parameters.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.veui.domain.ColorGenerator
import com.fenriro.sdk.veui.domain.StringColorGenerator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ColorGeneratorDefinition : Function2<Scope, ParametersHolder, ColorGenerator> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ColorGenerator {
        return StringColorGenerator()
    }
}
