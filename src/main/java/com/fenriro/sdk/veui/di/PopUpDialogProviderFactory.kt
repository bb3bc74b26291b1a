/*
 * Provides the PopUpDialogProvider as a Koin-style definition function, creating a new
 * EditorBackDialogProvider on each call with no scope lookups.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.core.ui.PopUpDialogProvider
import com.fenriro.sdk.veui.ui.editor.EditorBackDialogProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PopUpDialogProviderFactory : Function2<Scope, ParametersHolder, PopUpDialogProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PopUpDialogProvider {
        return EditorBackDialogProvider()
    }
}
