/*
 * Creates a new DurationFormatter with its no-argument constructor on each call, without reading
 * the scope or the parameters.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.core.data.DurationFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DurationFormatterAltFactory : Function2<Scope, ParametersHolder, DurationFormatter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DurationFormatter {
        return DurationFormatter()
    }
}
