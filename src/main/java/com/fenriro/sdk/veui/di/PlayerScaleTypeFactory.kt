/*
 * Resolves PlayerScaleType to the constant FIT_SCREEN_HEIGHT, whatever scope or parameters are
 * passed in.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.playback.PlayerScaleType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlayerScaleTypeFactory : Function2<Scope, ParametersHolder, PlayerScaleType> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlayerScaleType {
        return PlayerScaleType.FIT_SCREEN_HEIGHT
    }
}
