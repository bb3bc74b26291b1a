/*
 * Provides the on-video interaction appearance parameters by returning a newly constructed
 * InteractionOnVideoAppearanceParamsProvider on each call, ignoring both the scope and the
 * parameters.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.veui.ui.InteractionOnVideoAppearanceParamsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InteractionAppearanceDefinition : Function2<Scope, ParametersHolder, InteractionOnVideoAppearanceParamsProvider> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): InteractionOnVideoAppearanceParamsProvider {
        return InteractionOnVideoAppearanceParamsProvider()
    }
}
