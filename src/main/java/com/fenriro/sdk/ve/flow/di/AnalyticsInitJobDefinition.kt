/*
 * Koin definition that starts a coroutine on the IO dispatcher and returns its Job at once. The
 * coroutine hands a block to EditorLicenseManager.doWhenInitialized, and that block receives the
 * license. It adds a FenriroAnalyticsReporter to AppAnalytics only when the license allows
 * collecting analytics.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.core.CoroutineDispatcherProvider
import com.fenriro.sdk.core.analytics.AppAnalytics
import com.fenriro.sdk.core.data.SessionSerializer
import com.fenriro.sdk.token.storage.license.EditorLicenseManager
import com.fenriro.sdk.ve.flow.analytics.FenriroAnalyticsReporter
import com.fenriro.sdk.ve.flow.analytics.FlowAnalyticsEvent
import com.fenriro.sdk.core.AnalyticsSender
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnalyticsInitJobDefinition : Function2<Scope, ParametersHolder, Job> {
    override fun invoke(scope: Scope, params: ParametersHolder): Job {
        // The coroutine is launched in GlobalScope, so no caller lifecycle cancels it; only the
        // returned Job can.
        return GlobalScope.launch(CoroutineDispatcherProvider.IO) {
            // The VideoEditorInitialized report below runs whatever the license flag is, so when
            // analytics is off it reaches only the reporters AppAnalytics already holds.
            EditorLicenseManager.doWhenInitialized { license ->
                if (license.collectAnalytics) {
                    AppAnalytics.add(
                        FenriroAnalyticsReporter(
                            scope.get<AnalyticsSender>(),
                            scope.get<SessionSerializer>()
                        )
                    )
                }

                // Log event after SDK initialized
                AppAnalytics.report(FlowAnalyticsEvent.VideoEditorInitialized)
            }
        }
    }
}
