/*
 * Builds an Equalizer around the FFmpeg instance that the scope resolves, so an FFmpeg definition
 * must be available in that scope.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.ve.processing.Equalizer
import com.fenriro.sdk.ve.processing.FFmpeg
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EqualizerFactory : Function2<Scope, ParametersHolder, Equalizer> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Equalizer {
        return Equalizer(scope.get<FFmpeg>())
    }
}
