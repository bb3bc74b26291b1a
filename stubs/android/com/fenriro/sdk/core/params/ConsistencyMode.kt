// Stand-in for the video-editor SDK (not served by any registry): whether the effect player loads
// effects and renders frames in step with the caller or in the background.
package com.fenriro.sdk.core.params

enum class ConsistencyMode {
    SYNCHRONOUS,
    ASYNCHRONOUS
}
