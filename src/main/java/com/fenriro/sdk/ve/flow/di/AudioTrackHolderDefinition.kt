/*
 * Supplies Koin with an AudioTrackHolder, built as a CameraAudioTrackHolder over the scope's
 * SessionSerializer.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.core.data.AudioTrackHolder
import com.fenriro.sdk.core.data.CameraAudioTrackHolder
import com.fenriro.sdk.core.data.SessionSerializer

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AudioTrackHolderDefinition : Function2<Scope, ParametersHolder, AudioTrackHolder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AudioTrackHolder {
        // Parameters go unused; a SessionSerializer must already be registered in the scope.
        return CameraAudioTrackHolder(scope.get<SessionSerializer>())
    }
}
