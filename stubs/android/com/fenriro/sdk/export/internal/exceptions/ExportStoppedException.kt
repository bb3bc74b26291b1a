// Stand-in for the video-editor SDK (not served by any registry): the export was stopped on request.
package com.fenriro.sdk.export.internal.exceptions

class ExportStoppedException() : Exception("Export stopped")
