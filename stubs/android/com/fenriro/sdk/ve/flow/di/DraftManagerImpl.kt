// Stand-in for the video-editor SDK (not served by any registry): drafts of video sessions, each a
// directory under <files>/drafts holding the session's folders (see DraftStorageProviderFactory).
// There is always a current draft; a copy made to edit a saved draft keeps that draft as its parent.
// The previous draft is the one that was current before the last change; resetPreviousDraft deletes
// it when it was an empty draft nobody kept.
package com.fenriro.sdk.ve.flow.di

import android.content.Context
import com.fenriro.sdk.cameraui.data.CameraConfig
import com.fenriro.sdk.core.data.AudioTrackHolder
import com.fenriro.sdk.core.data.Draft
import com.fenriro.sdk.core.data.DraftManager
import com.fenriro.sdk.core.data.StorageProvider
import com.fenriro.sdk.veui.data.EditorSessionHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File

internal class DraftManagerImpl(
    private val editorSessionHelper: EditorSessionHelper,
    private val slideshowItemDraftAdapter: SlideshowItemDraftAdapterImpl,
    private val audioTrackHolder: AudioTrackHolder,
    private val cameraConfig: CameraConfig
) : DraftManager, KoinComponent {

    private val context: Context by inject()
    private val storageFactory = DraftStorageProviderFactory()
    private val lock = Any()

    private val draftsDir: File
        get() = File(context.filesDir, DRAFTS_DIR).also { it.mkdirs() }

    private val allDrafts: MutableStateFlow<List<Draft>> by lazy {
        MutableStateFlow(
            draftsDir.listFiles()
                ?.filter { it.isDirectory }
                ?.sortedBy { it.name }
                ?.map { Draft(dir = it, parent = null) }
                ?: emptyList()
        )
    }

    private val current: MutableStateFlow<Draft> by lazy {
        MutableStateFlow(allDrafts.value.lastOrNull() ?: createDraft(parent = null))
    }

    private var previousDraft: Draft? = null

    override fun getAllDrafts(): StateFlow<List<Draft>> = allDrafts

    override fun getCurrent(): StateFlow<Draft> = current

    override fun setCurrentDraft(draft: Draft) = synchronized(lock) {
        if (current.value.dir != draft.dir) previousDraft = current.value
        current.value = draft
    }

    override fun addNewDraft(): Draft = synchronized(lock) { createDraft(parent = null) }

    override fun resetPreviousDraft() = synchronized(lock) {
        val previous = previousDraft ?: return@synchronized
        previousDraft = null
        if (previous.dir != current.value.dir && previous.dir.walk().none { it.isFile }) {
            delete(previous)
        }
    }

    override fun delete(draft: Draft) = synchronized(lock) {
        draft.dir.deleteRecursively()
        allDrafts.value = allDrafts.value.filterNot { it.dir == draft.dir }
        if (current.value.dir == draft.dir) {
            audioTrackHolder.setAudioTrack(null)
            current.value = allDrafts.value.lastOrNull() ?: createDraft(parent = null)
        }
    }

    override fun copy(draft: Draft): Draft = synchronized(lock) {
        val copy = createDraft(parent = draft)
        draft.dir.listFiles()?.forEach { item ->
            if (item.name != SLIDESHOW_DIR) item.copyRecursively(File(copy.dir, item.name), overwrite = true)
        }
        slideshowItemDraftAdapter.copySlideshowItems(File(draft.dir, SLIDESHOW_DIR), File(copy.dir, SLIDESHOW_DIR))
        copy
    }

    override fun update(draft: Draft) = synchronized(lock) {
        allDrafts.value = allDrafts.value.map { if (it.dir == draft.dir) draft else it }
        if (current.value.dir == draft.dir) current.value = draft
    }

    override fun getStorageProvider(): StorageProvider =
        storageFactory.create(current.value.dir).also { storage ->
            listOf(storage.moviesDir, storage.audioDir, storage.cameraDir, storage.slideshowDir).forEach { it.mkdirs() }
        }

    private fun createDraft(parent: Draft?): Draft {
        val dir = File(draftsDir, "draft_${System.currentTimeMillis()}_${allDrafts.value.size}")
        dir.mkdirs()
        return Draft(dir = dir, parent = parent?.dir).also { allDrafts.value = allDrafts.value + it }
    }

    private companion object {
        const val DRAFTS_DIR = "drafts"
        const val SLIDESHOW_DIR = "slideshow"
    }
}
