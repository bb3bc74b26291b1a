// Stand-in for the video-editor SDK (not served by any registry): the object and pixelate timeline
// editors' view models and action providers. The object editor's members are not called by the
// committed code; the pixelate editor saves the painted mask of its effect through the editor session.
package com.fenriro.sdk.ve.flow.di

import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelUuid
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenriro.android.sdk.ve.timeline.`object`.ObjectEffectEditorViewModel
import com.fenriro.android.sdk.ve.timeline.`object`.data.ObjectEditorActionProvider
import com.fenriro.android.sdk.ve.timeline.pixelate.PixelateEffectEditorViewModel
import com.fenriro.android.sdk.ve.timeline.pixelate.data.PixelateEditorActionProvider
import com.fenriro.sdk.core.CoroutineDispatcherProvider
import com.fenriro.sdk.core.data.DraftManager
import com.fenriro.sdk.core.ui.Event
import com.fenriro.sdk.playback.VideoPlayerProvider
import com.fenriro.sdk.ve.flow.session.SessionManager
import com.fenriro.sdk.veui.data.EditorSessionHelper
import com.fenriro.sdk.veui.domain.EffectsRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

internal class ObjectEditorActionProviderImpl(
    private val timelinePlaybackAPI: VideoPlayerProvider
) : ObjectEditorActionProvider

internal class ObjectEffectEditorViewModelImpl(
    private val editObjectActionsProvider: ObjectEditorActionProvider,
    private val sessionManager: SessionManager,
    private val dispatcherProvider: CoroutineDispatcherProvider,
    private val timelineStateProvider: SessionManager
) : ObjectEffectEditorViewModel()

internal class PixelateEditorActionProviderImpl(
    private val sessionManager: SessionManager,
    private val maskEffectsRepo: EffectsRepository,
    private val draftManager: DraftManager,
    private val engineAPI: EditorSessionHelper
) : PixelateEditorActionProvider {

    override fun saveMask(effectId: ParcelUuid, mask: Bitmap): Uri =
        engineAPI.savePixelateMaskBitmap(effectId, mask, true)
}

internal class PixelateEffectEditorViewModelImpl(
    private val editPixelateActionsProvider: PixelateEditorActionProvider,
    private val timelineStateProvider: SessionManager
) : PixelateEffectEditorViewModel() {

    private val _savedMaskData = MutableLiveData<Event<Boolean>>()
    override val savedMaskData: LiveData<Event<Boolean>>
        get() = _savedMaskData

    private var effectId = ParcelUuid(UUID.randomUUID())

    override fun setEffect(effectId: ParcelUuid?) {
        this.effectId = effectId ?: ParcelUuid(UUID.randomUUID())
    }

    override fun saveMask(mask: Bitmap) {
        val id = effectId
        viewModelScope.launch {
            val saved = withContext(CoroutineDispatcherProvider.IO) {
                runCatching { editPixelateActionsProvider.saveMask(id, mask) }.isSuccess
            }
            _savedMaskData.value = Event(saved)
        }
    }
}
