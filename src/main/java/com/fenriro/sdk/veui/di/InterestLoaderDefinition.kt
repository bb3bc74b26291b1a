/*
 * Supplies an InterestLoader by constructing a new default instance on every call; the scope and
 * the parameters go unused.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.veui.data.InterestLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InterestLoaderDefinition : Function2<Scope, ParametersHolder, InterestLoader> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InterestLoader {
        return InterestLoader()
    }
}
