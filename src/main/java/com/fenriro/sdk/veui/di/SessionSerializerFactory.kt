/*
 * Builds the SessionSerializer as a CameraSessionSerializer around the EditorSessionHelper that
 * the scope resolves.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.core.data.SessionSerializer
import com.fenriro.sdk.veui.data.CameraSessionSerializer
import com.fenriro.sdk.veui.data.EditorSessionHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionSerializerFactory : Function2<Scope, ParametersHolder, SessionSerializer> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SessionSerializer {
        // Resolving EditorSessionHelper here means the serializer gets whichever helper instance
        // the scope's definition supplies, so that definition must exist.
        return CameraSessionSerializer(scope.get<EditorSessionHelper>())
    }
}
