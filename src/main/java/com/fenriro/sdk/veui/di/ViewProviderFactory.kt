/*
 * Supplies the ViewProvider as a Koin-style definition function, returning a new
 * LottieThumbLoadingViewProvider on each call and reading neither the scope nor the parameters.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.core.data.ViewProvider
import com.fenriro.sdk.veui.ui.trimmer.LottieThumbLoadingViewProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ViewProviderFactory : Function2<Scope, ParametersHolder, ViewProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewProvider {
        return LottieThumbLoadingViewProvider()
    }
}
