// Stand-in for the video-editor SDK (not served by any registry): an effect whose files live at
// uri, a local path once the effect has been downloaded.
package com.fenriro.sdk.core.effects

import java.io.File

interface Effect {
    val uri: String
}

/**
 * Downloaded when the effect's path names a file or folder present on this device.
 */
fun Effect.downloaded(): Boolean = uri.isNotEmpty() && File(uri).exists()
