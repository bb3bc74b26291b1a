/*
 * Supplies the ConfirmationDialogProvider as a Koin-style definition function, creating a new
 * EditorConfirmationDialogProvider each time and using neither the scope nor the parameters.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.core.ui.alert.ConfirmationDialogProvider
import com.fenriro.sdk.core.ui.alert.EditorConfirmationDialogProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfirmationDialogProviderFactory : Function2<Scope, ParametersHolder, ConfirmationDialogProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmationDialogProvider {
        return EditorConfirmationDialogProvider()
    }
}
