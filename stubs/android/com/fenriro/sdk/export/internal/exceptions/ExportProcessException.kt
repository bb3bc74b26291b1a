// Stand-in for the video-editor SDK (not served by any registry): an export step failed.
package com.fenriro.sdk.export.internal.exceptions

class ExportProcessException(message: String) : Exception(message)
