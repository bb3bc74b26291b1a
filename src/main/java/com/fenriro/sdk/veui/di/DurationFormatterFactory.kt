/*
 * Returns a new DurationFormatter built with its default constructor on each invocation, ignoring
 * the scope and the parameters passed in.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.core.data.DurationFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DurationFormatterFactory : Function2<Scope, ParametersHolder, DurationFormatter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DurationFormatter {
        return DurationFormatter()
    }
}
