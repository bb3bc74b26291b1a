/*
 * Binds the TextOnVideoTypefaceProvider type to SystemTextOnVideoTypefaceProvider and builds a new
 * instance on every call; the scope and the parameters are ignored.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.veui.domain.textonvideo.SystemTextOnVideoTypefaceProvider
import com.fenriro.sdk.veui.ui.TextOnVideoTypefaceProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TextOnVideoTypefaceDefinition : Function2<Scope, ParametersHolder, TextOnVideoTypefaceProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TextOnVideoTypefaceProvider {
        return SystemTextOnVideoTypefaceProvider()
    }
}
