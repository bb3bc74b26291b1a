/*
 * Returns EditorConfig's trimmerMinSourceVideoDurationMs, read from the scope every time this
 * definition is resolved.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.veui.data.EditorConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object TrimmerMinDurationDefinition : Function2<Scope, ParametersHolder, Long> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Long {
        return scope.get<EditorConfig>().trimmerMinSourceVideoDurationMs
    }
}
