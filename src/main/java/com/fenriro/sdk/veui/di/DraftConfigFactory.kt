/*
 * Resolves DraftConfig to the constant ENABLED_ASK_TO_SAVE, so every caller gets that setting
 * regardless of scope or parameters.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.core.domain.DraftConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DraftConfigFactory : Function2<Scope, ParametersHolder, DraftConfig> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DraftConfig {
        return DraftConfig.ENABLED_ASK_TO_SAVE
    }
}
