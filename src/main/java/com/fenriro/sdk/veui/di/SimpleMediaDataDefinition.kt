/*
 * Exposes the scope's EditorMediaContentLoader as the SimpleMediaDataProvider, so gallery media
 * data and the last media resource both resolve through the same loader definition.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.core.data.EditorMediaContentLoader
import com.fenriro.sdk.core.media.gallery.SimpleMediaDataProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SimpleMediaDataDefinition : Function2<Scope, ParametersHolder, SimpleMediaDataProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SimpleMediaDataProvider {
        return scope.get<EditorMediaContentLoader>()
    }
}
