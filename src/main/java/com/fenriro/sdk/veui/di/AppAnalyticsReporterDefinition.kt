package com.fenriro.sdk.veui.di

import com.fenriro.sdk.core.analytics.AppAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppAnalyticsReporterDefinition : Function2<Scope, ParametersHolder, AppAnalytics.Reporter?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppAnalytics.Reporter? {
        // Declared nullable, yet this always returns the non-null default Reporter.
        return AppAnalytics.Reporter.getDefault()
    }
}
