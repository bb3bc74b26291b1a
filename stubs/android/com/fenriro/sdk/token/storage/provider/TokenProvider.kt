// Stand-in for the video-editor SDK (not served by any registry): a source of the editor's token.
package com.fenriro.sdk.token.storage.provider

interface TokenProvider {
    /**
     * The current token; empty while none is known yet.
     */
    fun getToken(): String
}
