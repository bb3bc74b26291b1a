// Stand-in for the video-editor SDK (not served by any registry): turns a token service's answer into
// the token.
package com.fenriro.sdk.token.storage.provider

fun interface RemoteTokenMapper {
    fun map(response: Any): String
}
