/*
 * Provides the music track content feature as a new SimpleMusicTrackProvider on each call, typed
 * over TrackData and Fragment; nothing is read from the scope or the parameters.
 */
package com.fenriro.sdk.veui.di

import androidx.fragment.app.Fragment
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.core.ui.ContentFeatureProvider
import com.fenriro.sdk.core.ui.SimpleMusicTrackProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MusicTrackFeatureDefinition : Function2<Scope, ParametersHolder, ContentFeatureProvider<TrackData, Fragment>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContentFeatureProvider<TrackData, Fragment> {
        return SimpleMusicTrackProvider()
    }
}
