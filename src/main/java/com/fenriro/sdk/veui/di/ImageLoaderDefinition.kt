/*
 * Creates a Glide-backed ImageLoader bound to the first definition parameter, choosing which
 * GlideImageLoader constructor to call from that argument's runtime type.
 */
package com.fenriro.sdk.veui.di

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.fenriro.sdk.core.domain.ImageLoader
import com.fenriro.sdk.veui.data.GlideImageLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition of the ImageLoader.
 * First argument contains source for resolving image loader:
 * - Fragment
 * - View
 * - Context
 */
internal object ImageLoaderDefinition : Function2<Scope, ParametersHolder, ImageLoader> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ImageLoader {
        // For example, an Activity falls through to the Context branch, while a String or any
        // other type throws, so callers must pass one of the three accepted kinds.
        return when (val source = parameters.elementAt<Any>(0, Any::class)) {
            is Fragment -> GlideImageLoader(fragment = source)
            is View -> GlideImageLoader(view = source)
            is Context -> GlideImageLoader(context = source)
            else -> throw IllegalArgumentException("Illegal source for GlideImageLoader")
        }
    }

}
