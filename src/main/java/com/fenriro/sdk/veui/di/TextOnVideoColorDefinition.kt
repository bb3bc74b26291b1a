/*
 * Provides text-on-video colours through a new TextOnVideoColorProvider on each call, taking no
 * dependencies from the scope or the parameters.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.veui.ui.TextOnVideoColorProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TextOnVideoColorDefinition : Function2<Scope, ParametersHolder, TextOnVideoColorProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TextOnVideoColorProvider {
        return TextOnVideoColorProvider()
    }
}
