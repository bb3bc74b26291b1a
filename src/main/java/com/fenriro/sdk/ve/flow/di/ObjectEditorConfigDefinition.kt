/*
 * Koin definition returning a default ObjectEditorConfig for the timeline object editor; the
 * backticks escape the reserved word object in its package name.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.android.sdk.ve.timeline.`object`.data.ObjectEditorConfig

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObjectEditorConfigDefinition : Function2<Scope, ParametersHolder, ObjectEditorConfig> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ObjectEditorConfig {
        return ObjectEditorConfig()
    }
}
