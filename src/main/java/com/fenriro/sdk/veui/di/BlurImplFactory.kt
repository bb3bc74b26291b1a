/*
 * Builds an IBlur backed by RenderScript, taking the Android context from the Koin scope, so it
 * needs an Android context registered with Koin before it is called.
 */
package com.fenriro.sdk.veui.di

import android.renderscript.RenderScript
import com.fenriro.sdk.core.ui.widget.blur.BlurImpl
import com.fenriro.sdk.core.ui.widget.blur.IBlur
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BlurImplFactory : Function2<Scope, ParametersHolder, IBlur> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IBlur {
        // A new RenderScript context is created on every invocation, so each BlurImpl gets its own
        // context and does not share one.
        val renderScript = RenderScript.create(scope.androidContext())
        return BlurImpl(renderScript)
    }
}
