/*
 * Koin definition that gets a CameraSdkManager from FenriroCameraSdkManager.createInstance. It
 * passes the application context plus the AR effect player provider, utility manager,
 * picture-in-picture provider and file cache manager, all resolved from the scope.
 */
package com.fenriro.sdk.ve.flow.di

import android.app.Application
import com.fenriro.android.sdk.camera.FenriroCameraSdkManager
import com.fenriro.android.sdk.camera.CameraSdkManager
import com.fenriro.sdk.core.AREffectPlayerProvider
import com.fenriro.sdk.core.IUtilityManager
import com.fenriro.sdk.core.domain.FileCacheManager
import com.fenriro.sdk.core.pip.IPictureInPictureProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CameraSdkManagerDefinition : Function2<Scope, ParametersHolder, CameraSdkManager> {

    /**
     * The context comes from the resolved Application's applicationContext, not from any Context
     * binding.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        FenriroCameraSdkManager.createInstance(
            scope.get<Application>().applicationContext,
            scope.get<AREffectPlayerProvider>(),
            scope.get<IUtilityManager>(),
            scope.get<IPictureInPictureProvider>(),
            scope.get<FileCacheManager>()
        )
}
