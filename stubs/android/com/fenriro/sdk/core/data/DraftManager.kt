// Stand-in for the video-editor SDK (not served by any registry): keeps the drafts and the draft
// being edited now, with the folders where its files go.
package com.fenriro.sdk.core.data

import kotlinx.coroutines.flow.StateFlow

interface DraftManager {
    fun getStorageProvider(): StorageProvider

    fun getAllDrafts(): StateFlow<List<Draft>>

    fun getCurrent(): StateFlow<Draft>

    fun addNewDraft(): Draft

    fun setCurrentDraft(draft: Draft)

    fun resetPreviousDraft()

    /**
     * A new draft with a copy of the given draft's files; its parent is the given draft.
     */
    fun copy(draft: Draft): Draft

    fun update(draft: Draft)

    fun delete(draft: Draft)
}
