/*
 * Builds the sticker loader by resolving GiphyApiService from the scope and passing only its
 * giphyStickerApi to a new GiphyStickerLoader, so resolution fails if that service isn't
 * registered.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.veui.data.StickerLoader
import com.fenriro.sdk.veui.data.stickers.GiphyApiService
import com.fenriro.sdk.veui.data.stickers.GiphyStickerLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GiphyStickerLoaderDefinition : Function2<Scope, ParametersHolder, StickerLoader> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StickerLoader {
        return GiphyStickerLoader(giphyStickerApi = scope.get<GiphyApiService>().giphyStickerApi)
    }
}
