/*
 * Creates an AndroidVibrationManager around the scope's Android context on every call, so Koin
 * must have an Android context declared or resolution fails.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.core.domain.AndroidVibrationManager
import com.fenriro.sdk.core.domain.VibrationManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VibrationManagerDefinition : Function2<Scope, ParametersHolder, VibrationManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VibrationManager {
        return AndroidVibrationManager(scope.androidContext())
    }
}
