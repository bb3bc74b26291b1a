// Stand-in for the video-editor SDK (not served by any registry): where the editor's token comes from.
package com.fenriro.sdk.token.storage.data

enum class TokenType {
    FIREBASE, LOCAL, REMOTE
}
