/*
 * Koin definition that picks the AnalyticsSender from the license's collectAnalytics flag. It
 * returns a FenriroAnalyticsSender built from the string bound under the name fenriroToken, or an
 * EmptyAnalyticsSender otherwise.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.core.AnalyticsSender
import com.fenriro.sdk.token.storage.license.EditorLicenseManager
import com.fenriro.sdk.ve.flow.analytics.FenriroAnalyticsSender
import com.fenriro.sdk.ve.flow.analytics.EmptyAnalyticsSender
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AnalyticsSenderDefinition : Function2<Scope, ParametersHolder, AnalyticsSender> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): AnalyticsSender {
        // The license is read synchronously, so the choice reflects the license at the moment this
        // definition runs.
        return if (EditorLicenseManager.getLicense().collectAnalytics) {
            FenriroAnalyticsSender(scope.get<String>(named("fenriroToken")))
        } else {
            EmptyAnalyticsSender()
        }
    }
}
