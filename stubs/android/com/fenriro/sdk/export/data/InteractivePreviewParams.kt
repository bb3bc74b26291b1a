// Stand-in for the video-editor SDK (not served by any registry): what the animated (GIF) preview of an exported video is made into.
package com.fenriro.sdk.export.data

import java.io.File

data class InteractivePreviewParams(val destFile: File)
