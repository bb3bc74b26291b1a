// Stand-in for the video-editor SDK (not served by any registry): the Giphy sticker API
// (api.giphy.com, v1/stickers). The API key is added to every request by the service that builds
// this API.
package com.fenriro.sdk.veui.data.stickers

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query

interface GiphyApiService {
    val giphyStickerApi: GiphyStickerApi
}

interface GiphyStickerApi {
    @GET("v1/stickers/trending")
    suspend fun trending(@Query("offset") offset: Int, @Query("limit") limit: Int): ResponseBody

    @GET("v1/stickers/search")
    suspend fun search(
        @Query("q") query: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): ResponseBody
}

/** Gives the key of the Giphy API. */
interface StickerKeyProvider {
    fun provide(): String
}
