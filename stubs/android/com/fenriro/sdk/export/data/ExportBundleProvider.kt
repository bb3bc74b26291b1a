// Stand-in for the video-editor SDK (not served by any registry): the export's companion data of the integration (its implementation is bound in VeFlowKoinModule).
package com.fenriro.sdk.export.data

interface ExportBundleProvider
