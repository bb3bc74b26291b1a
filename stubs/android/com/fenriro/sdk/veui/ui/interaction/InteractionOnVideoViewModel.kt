// Stand-in for the video-editor SDK (not served by any registry): the interactive elements placed
// on the video (a question shown over it). They are saved with the editor's session as object
// effects, so the editor sees them too.
package com.fenriro.sdk.veui.ui.interaction

import android.os.ParcelUuid
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenriro.sdk.core.domain.VibrationManager
import com.fenriro.sdk.veui.data.EditorConfig
import com.fenriro.sdk.veui.domain.ColorGenerator
import com.fenriro.sdk.veui.domain.SerializableObjectEffectParams
import com.fenriro.sdk.veui.session.EditorSessionProvider
import com.fenriro.sdk.veui.ui.InteractionOnVideoAppearanceParamsProvider
import com.fenriro.sdk.veui.ui.TextOnVideoColorProvider
import com.fenriro.sdk.veui.ui.TextOnVideoTypefaceProvider
import java.util.UUID

internal class InteractionOnVideoViewModel(
    private val editorSessionProvider: EditorSessionProvider,
    private val vibrationManager: VibrationManager,
    private val editorConfig: EditorConfig,
    private val appearanceParamsProvider: InteractionOnVideoAppearanceParamsProvider,
    private val colorGenerator: ColorGenerator,
    private val typefaceProvider: TextOnVideoTypefaceProvider,
    private val colorProvider: TextOnVideoColorProvider
) : ViewModel() {

    data class Interaction(val uuid: ParcelUuid, val text: String)

    private val _interactions = MutableLiveData(loadInteractions())
    val interactions: LiveData<List<Interaction>> = _interactions

    fun find(uuid: ParcelUuid?): Interaction? = uuid?.let { id -> loadInteractions().firstOrNull { it.uuid == id } }

    /** Saves [text] as the interaction [uuid], or as a new one when [uuid] is null. */
    fun save(uuid: ParcelUuid?, text: String) {
        val id = uuid ?: ParcelUuid(UUID.randomUUID())
        val others = editorSessionProvider.getEffects().filterNot { it.isInteraction(id) }
        editorSessionProvider.saveEffects(
            others + SerializableObjectEffectParams(
                uuid = id.toString(),
                kind = KIND_INTERACTION,
                resource = text,
                creationTimestampMs = System.currentTimeMillis()
            )
        )
        vibrationManager.vibrate(editorConfig.trimmerActionVibrationDurationMs)
        _interactions.value = loadInteractions()
    }

    fun delete(uuid: ParcelUuid) {
        editorSessionProvider.saveEffects(editorSessionProvider.getEffects().filterNot { it.isInteraction(uuid) })
        _interactions.value = loadInteractions()
    }

    private fun loadInteractions(): List<Interaction> = editorSessionProvider.getEffects()
        .filterIsInstance<SerializableObjectEffectParams>()
        .filter { it.kind == KIND_INTERACTION }
        .sortedBy { it.creationTimestampMs }
        .map { Interaction(ParcelUuid.fromString(it.uuid), it.resource) }

    private fun Any.isInteraction(uuid: ParcelUuid) =
        this is SerializableObjectEffectParams && kind == KIND_INTERACTION && this.uuid == uuid.toString()

    private companion object {
        const val KIND_INTERACTION = SerializableObjectEffectParams.KIND_INTERACTION
    }
}
