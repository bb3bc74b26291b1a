/*
 * Binds the editor's MusicEditorLauncher interface to TimelineMusicEditorLauncher, created without
 * dependencies.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.ve.flow.music.TimelineMusicEditorLauncher
import com.fenriro.sdk.veui.data.MusicEditorLauncher

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MusicEditorLauncherDefinition : Function2<Scope, ParametersHolder, MusicEditorLauncher> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MusicEditorLauncher {
        // Scope and parameters are unused; callers asking for MusicEditorLauncher get this
        // implementation.
        return TimelineMusicEditorLauncher()
    }
}
