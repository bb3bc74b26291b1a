/*
 * Saves or updates the current draft, then stores export params for the ranges. After that it
 * calls onActionNext, passing skipExport as openCoverEditor.
 */
package com.fenriro.sdk.veui.ui.editor

import com.fenriro.sdk.ve.domain.VideoRangeList

class UpdateDraftAction(
    private val model: EditorViewModel,
    private val videoRanges: VideoRangeList,
    private val onActionNext: (openCoverEditor: Boolean) -> Unit,
    private val skipExport: Boolean,
) : () -> Unit {
    override fun invoke() {
        // An existing draft is updated in place. Otherwise the current state is saved as a draft,
        // and this always happens before export params are set.
        if (model.shouldUpdateCurrentDraft()) {
            model.updateCurrentDraft()
        } else {
            model.saveCurrentDraft()
        }
        model.setExportParams(videoRanges)
        onActionNext.invoke(skipExport)
    }
}
