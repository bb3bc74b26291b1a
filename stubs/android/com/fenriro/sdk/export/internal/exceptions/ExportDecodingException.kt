// Stand-in for the video-editor SDK (not served by any registry): a video range could not be decoded.
package com.fenriro.sdk.export.internal.exceptions

class ExportDecodingException(cause: Throwable) : Exception("Error while decoding", cause)
