/*
 * Produces the editor's AspectsProvider as a Koin-style definition function, returning a new
 * EditorAspectProvider on each call and ignoring the scope and parameters.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.veui.data.EditorAspectProvider
import com.fenriro.sdk.veui.data.aspect.AspectsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AspectsProviderFactory : Function2<Scope, ParametersHolder, AspectsProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AspectsProvider {
        return EditorAspectProvider()
    }
}
