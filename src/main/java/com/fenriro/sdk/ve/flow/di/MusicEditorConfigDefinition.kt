/*
 * Koin definition returning a default-constructed MusicEditorConfig for the timeline music editor,
 * ignoring scope and parameters.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.android.sdk.ve.timeline.music.data.MusicEditorConfig

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MusicEditorConfigDefinition : Function2<Scope, ParametersHolder, MusicEditorConfig> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MusicEditorConfig {
        // No settings are overridden here; the values come from the class defaults.
        return MusicEditorConfig()
    }
}
