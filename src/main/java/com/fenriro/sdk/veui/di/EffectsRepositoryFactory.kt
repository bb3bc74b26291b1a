/*
 * Provides the EffectsRepository as a Koin-style definition function, creating a new
 * VideoEditorEffectsRepository for each call with no dependencies.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.veui.domain.EffectsRepository
import com.fenriro.sdk.veui.domain.VideoEditorEffectsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EffectsRepositoryFactory : Function2<Scope, ParametersHolder, EffectsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EffectsRepository {
        return VideoEditorEffectsRepository()
    }
}
