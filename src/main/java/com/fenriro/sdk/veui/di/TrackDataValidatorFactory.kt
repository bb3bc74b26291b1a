/*
 * Builds a TrackDataValidatorImpl around a DurationExtractor that is looked up under the qualifier
 * named "audioDurationExtractor".
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.core.data.TrackDataValidator
import com.fenriro.sdk.core.data.TrackDataValidatorImpl
import com.fenriro.sdk.core.media.DurationExtractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object TrackDataValidatorFactory : Function2<Scope, ParametersHolder, TrackDataValidator> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TrackDataValidator {
        // Because the lookup is qualified, only a DurationExtractor registered under exactly that
        // name satisfies it. An unqualified DurationExtractor definition is not used here.
        return TrackDataValidatorImpl(scope.get<DurationExtractor>(qualifier = named("audioDurationExtractor")))
    }
}
