/*
 * Supplies ImageToVideoMaker as a StoriesMaker built from the editor session helper, editor
 * config, media size and resolution providers, aspect ratio provider and Android context, all
 * taken from the scope.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.core.MediaResolutionProvider
import com.fenriro.sdk.core.MediaSizeResolver
import com.fenriro.sdk.core.domain.AspectRatioProvider
import com.fenriro.sdk.core.domain.ImageToVideoMaker
import com.fenriro.sdk.veui.data.EditorConfig
import com.fenriro.sdk.veui.data.EditorSessionHelper
import com.fenriro.sdk.veui.domain.managers.StoriesMaker

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ImageToVideoMakerDefinition : Function2<Scope, ParametersHolder, ImageToVideoMaker> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ImageToVideoMaker {
        // Arguments are positional in constructor order, with the context last; each get fails in
        // Koin if its type has no binding.
        return StoriesMaker(
            scope.get<EditorSessionHelper>(),
            scope.get<EditorConfig>(),
            scope.get<MediaSizeResolver>(),
            scope.get<MediaResolutionProvider>(),
            scope.get<AspectRatioProvider>(),
            scope.androidContext()
        )
    }
}
