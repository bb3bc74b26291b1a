/*
 * Exposes the scope's EditorMediaContentLoader under the LastMediaResourceProvider type, so the
 * last media resource comes from that loader, and resolution fails if the loader isn't registered.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.core.data.EditorMediaContentLoader
import com.fenriro.sdk.core.data.LastMediaResourceProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LastMediaResourceDefinition : Function2<Scope, ParametersHolder, LastMediaResourceProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LastMediaResourceProvider {
        return scope.get<EditorMediaContentLoader>()
    }
}
