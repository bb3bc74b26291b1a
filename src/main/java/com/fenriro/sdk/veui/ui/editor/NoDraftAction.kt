/*
 * Runs the "continue" step without touching drafts: it stores export params for the given ranges,
 * then calls onActionNext with skipExport as its openCoverEditor argument.
 */
package com.fenriro.sdk.veui.ui.editor

import com.fenriro.sdk.ve.domain.VideoRangeList

class NoDraftAction(
    private val model: EditorViewModel,
    private val videoRanges: VideoRangeList,
    private val onActionNext: (openCoverEditor: Boolean) -> Unit,
    private val skipExport: Boolean,
) : () -> Unit {
    override fun invoke() {
        model.setExportParams(videoRanges)
        onActionNext.invoke(skipExport)
    }
}
