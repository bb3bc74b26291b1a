// Stand-in for the video-editor SDK (not served by any registry): the drafts list's data: the
// saved drafts (without the one being edited), deleting one, and opening one as a working copy
// for the editor.
package com.fenriro.sdk.veui.ui.drafts

import androidx.lifecycle.ViewModel
import com.fenriro.sdk.core.data.Draft
import com.fenriro.sdk.core.data.DraftManager
import com.fenriro.sdk.veui.data.EditorSessionHelper
import com.fenriro.sdk.veui.domain.EffectsRepository
import com.fenriro.sdk.veui.domain.EntryPoint
import com.fenriro.sdk.veui.domain.ThumbCollectorsCache

internal class DraftsViewModel(
    private val draftManager: DraftManager,
    private val editorSessionHelper: EditorSessionHelper,
    private val effectsRepository: EffectsRepository,
    private val thumbCollectorsCache: ThumbCollectorsCache
) : ViewModel() {

    val drafts: List<Draft>
        get() = draftManager.getAllDrafts().value - draftManager.getCurrent().value

    fun deleteDraft(draft: Draft) {
        draftManager.delete(draft)
    }

    /** Makes a working copy of [draft] the current draft; the draft itself stays as it was. */
    fun openDraft(draft: Draft) {
        effectsRepository.reset()
        thumbCollectorsCache.clearCache()
        draftManager.setCurrentDraft(draftManager.copy(draft))
        editorSessionHelper.setEntryPoint(EntryPoint.DRAFTS)
    }
}
