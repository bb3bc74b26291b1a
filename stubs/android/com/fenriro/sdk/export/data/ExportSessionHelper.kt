// Stand-in for the video-editor SDK (not served by any registry): the export side of the editor session (its implementation is bound in VeFlowKoinModule).
package com.fenriro.sdk.export.data

interface ExportSessionHelper
