/*
 * Produces a Long by reading slideShowSourceVideoDurationMs from the EditorConfig that the scope
 * resolves.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.veui.data.EditorConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SlideShowDurationFactory : Function2<Scope, ParametersHolder, Long> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Long {
        // The result tracks whichever EditorConfig binding is active.
        return scope.get<EditorConfig>().slideShowSourceVideoDurationMs
    }
}
