/*
 * Provides MusicPlaybackParams as a Koin-style definition function, returning a new
 * DefaultMusicPlaybackParams on each call and ignoring the scope and parameters.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.core.data.MusicPlaybackParams
import com.fenriro.sdk.ve.data.DefaultMusicPlaybackParams
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MusicPlaybackParamsFactory : Function2<Scope, ParametersHolder, MusicPlaybackParams> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MusicPlaybackParams {
        return DefaultMusicPlaybackParams()
    }
}
