// Stand-in for the video-editor SDK (not served by any registry): the encoder failed.
package com.fenriro.sdk.export.internal.exceptions

class ExportEncodingException(cause: Throwable?) : Exception("Error while encoding", cause)
