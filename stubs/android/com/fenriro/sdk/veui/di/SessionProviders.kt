// Stand-in for the video-editor SDK (not served by any registry): the editor's and the trimmer's
// session providers, both reading and writing the saved session of EditorSessionStorage.
package com.fenriro.sdk.veui.di

import android.content.Context
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.veui.data.aspect.AspectSettings
import com.fenriro.sdk.veui.domain.EntryPoint
import com.fenriro.sdk.veui.domain.SerializableEffectParams
import com.fenriro.sdk.veui.session.EditorSessionProvider
import com.fenriro.sdk.veui.session.VideoTrimmerSessionProvider
import kotlinx.coroutines.flow.MutableStateFlow

class EditorSessionProviderDummy(context: Context) : EditorSessionProvider {

    private val storage = EditorSessionStorage(context)

    override fun getEffects(): List<SerializableEffectParams> = storage.editorEffects

    override fun saveEffects(effects: List<SerializableEffectParams>) {
        storage.editorEffects = effects
    }
}

/**
 * The session's aspect defaults to the original one; the flow edits a draft when it was entered
 * from the drafts.
 */
class VideoTrimmerSessionProviderDummy(context: Context) : VideoTrimmerSessionProvider {

    private val storage = EditorSessionStorage(context)

    private val session = Session(
        aspect = MutableStateFlow(currentAspect()),
        isDraftsMode = MutableStateFlow(storage.entryPoint == EntryPoint.DRAFTS),
        transitions = MutableStateFlow(storage.trimmerTransitions)
    )

    override fun getCurrentSession(): VideoTrimmerSessionProvider.TrimmerSession = session

    override fun setAspectSettings(aspect: AspectSettings) {
        storage.aspect = Aspects.values().firstOrNull { it.createSettings()::class == aspect::class }
        session.aspect.value = aspect
    }

    override fun updateCurrentSessionData() {
        // The aspect instance is kept while it is still the saved one, so its state (the ratio of
        // the original aspect) survives.
        if (session.aspect.value::class != currentAspect()::class) {
            session.aspect.value = currentAspect()
        }
        session.isDraftsMode.value = storage.entryPoint == EntryPoint.DRAFTS
        session.transitions.value = storage.trimmerTransitions
    }

    override fun updateCurrentSessionData(videoRanges: List<VideoRecordRange>) {
        storage.trimmerRanges = videoRanges
    }

    private fun currentAspect(): AspectSettings = (storage.aspect ?: Aspects.ORIGINAL).createSettings()

    private class Session(
        override val aspect: MutableStateFlow<AspectSettings>,
        override val isDraftsMode: MutableStateFlow<Boolean>,
        override val transitions: MutableStateFlow<List<String>>
    ) : VideoTrimmerSessionProvider.TrimmerSession
}
