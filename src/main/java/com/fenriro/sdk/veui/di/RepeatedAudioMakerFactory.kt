/*
 * Creates a WavRepeatedAudioMaker bound to the Android context held by the Koin scope, so that
 * context must be registered before this runs.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.veui.domain.RepeatedAudioMaker
import com.fenriro.sdk.veui.domain.WavRepeatedAudioMaker
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RepeatedAudioMakerFactory : Function2<Scope, ParametersHolder, RepeatedAudioMaker> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RepeatedAudioMaker {
        // A new maker is built on each call, while the context it receives comes from the scope.
        return WavRepeatedAudioMaker(scope.androidContext())
    }
}
