/*
 * Resolves CoverProvider to the fixed CoverProvider.NONE value, whatever scope or parameters are
 * passed in.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.veui.domain.CoverProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoverProviderFactory : Function2<Scope, ParametersHolder, CoverProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CoverProvider {
        return CoverProvider.NONE
    }
}
