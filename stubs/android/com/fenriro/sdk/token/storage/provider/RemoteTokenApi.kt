// Stand-in for the video-editor SDK (not served by any registry): the Retrofit service a remote token
// source extends; its own interface gives getToken its endpoint.
package com.fenriro.sdk.token.storage.provider

interface RemoteTokenApi {
    /**
     * The token service's answer, as the JSON converter reads it.
     */
    suspend fun getToken(): Any
}
