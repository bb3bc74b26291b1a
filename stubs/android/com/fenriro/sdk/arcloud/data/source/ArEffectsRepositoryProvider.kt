// Stand-in for the video-editor SDK (not served by any registry): hands out the AR effects repository
// the integration chose, with the dispatcher its work runs on.
package com.fenriro.sdk.arcloud.data.source

import kotlinx.coroutines.CoroutineDispatcher

class ArEffectsRepositoryProvider(
    val repository: ArEffectsRepository,
    val ioDispatcher: CoroutineDispatcher
)
