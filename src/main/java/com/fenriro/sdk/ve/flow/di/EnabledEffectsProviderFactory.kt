/*
 * Registers the enabled-effects source for Koin by returning a new DefaultEnabledFxEffectsProvider
 * on each call, so nothing from the scope or parameters reaches it.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.core.data.EnabledEffectsProvider
import com.fenriro.sdk.ve.flow.provider.DefaultEnabledFxEffectsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EnabledEffectsProviderFactory : (Scope, ParametersHolder) -> EnabledEffectsProvider {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): EnabledEffectsProvider {
        return DefaultEnabledFxEffectsProvider()
    }
}
