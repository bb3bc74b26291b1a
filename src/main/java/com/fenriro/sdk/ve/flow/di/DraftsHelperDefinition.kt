/*
 * Koin definition that returns DraftsHelperImpl behind the DraftsHelper interface. It is built
 * from the Android context registered with Koin and the scope's DraftManager.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.core.data.DraftManager
import com.fenriro.sdk.core.data.DraftsHelper
import com.fenriro.sdk.ve.flow.session.DraftsHelperImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal object DraftsHelperDefinition : Function2<Scope, ParametersHolder, DraftsHelper> {

    override fun invoke(scope: Scope, params: ParametersHolder): DraftsHelper =
        DraftsHelperImpl(scope.androidContext(), scope.get<DraftManager>())
}
