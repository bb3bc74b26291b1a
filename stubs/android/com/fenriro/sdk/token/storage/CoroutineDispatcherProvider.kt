// Stand-in for the video-editor SDK (not served by any registry): the dispatchers the token providers
// publish and download on.
package com.fenriro.sdk.token.storage

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal object CoroutineDispatcherProvider {
    val immediate: CoroutineDispatcher get() = Dispatchers.Main.immediate
    val io: CoroutineDispatcher get() = Dispatchers.IO
}
