/*
 * Provides the media content feature as a new EmptyMediaContentProvider on each call, typed over a
 * List of Uri and Fragment, with nothing read from the scope or the parameters.
 */
package com.fenriro.sdk.veui.di

import android.net.Uri
import androidx.fragment.app.Fragment
import com.fenriro.sdk.core.ui.ContentFeatureProvider
import com.fenriro.sdk.core.ui.EmptyMediaContentProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyMediaFeatureDefinition : Function2<Scope, ParametersHolder, ContentFeatureProvider<List<Uri>, Fragment>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContentFeatureProvider<List<Uri>, Fragment> {
        return EmptyMediaContentProvider()
    }
}
