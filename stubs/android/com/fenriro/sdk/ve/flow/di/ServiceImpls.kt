// Stand-in for the video-editor SDK (not served by any registry): implementations whose interfaces
// have no members the committed code calls. Each keeps the dependencies it is built with.
package com.fenriro.sdk.ve.flow.di

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.fenriro.sdk.arcloud.data.source.model.ArEffect
import com.fenriro.sdk.core.MediaResolutionProvider
import com.fenriro.sdk.core.MediaSizeResolver
import com.fenriro.sdk.core.data.BitmapLoader
import com.fenriro.sdk.core.data.DraftManager
import com.fenriro.sdk.core.data.TextOnMaskHandler
import com.fenriro.sdk.core.domain.EffectPlayerActionDataManager
import com.fenriro.sdk.core.domain.MusicDataExtractor
import com.fenriro.sdk.core.pip.IPictureInPictureProvider
import com.fenriro.sdk.export.data.ExportBundleProvider
import com.fenriro.sdk.export.data.ExportSessionHelper
import com.fenriro.sdk.ve.flow.session.SessionManager
import com.fenriro.sdk.veui.data.EditorAREffectHandler
import com.fenriro.sdk.veui.data.EditorSessionHelper
import com.fenriro.sdk.veui.domain.EffectsRepository
import com.fenriro.sdk.veui.domain.TimelineViewProvider

internal class ExportBundleProviderImpl(
    private val appContext: Context,
    private val sessionManager: SessionManager,
    private val isSoundRequired: Boolean,
    private val errorReportHandler: ((Throwable) -> Unit)?
) : ExportBundleProvider

internal class ExportSessionHelperImpl(
    private val appContext: Context,
    private val editorSessionHelper: EditorSessionHelper,
    private val draftManager: DraftManager
) : ExportSessionHelper

internal class PictureInPictureProviderImpl(
    private val context: Context,
    private val mediaSizeResolver: MediaSizeResolver,
    private val mediaResolutionProvider: MediaResolutionProvider
) : IPictureInPictureProvider

internal class TextOnMaskHandlerImpl(
    private val appContext: Context,
    private val effectsManager: EffectPlayerActionDataManager
) : TextOnMaskHandler

internal class BitmapLoaderImpl : BitmapLoader

internal class EffectPlayerActionDataManagerImpl : EffectPlayerActionDataManager

internal class MusicDataExtractorImpl : MusicDataExtractor

/**
 * Like the camera's AR handler, there is no AR effect catalogue here: the editor gets no masks.
 */
internal class EditorAREffectHandlerImpl(
    private val effectsRepository: EffectsRepository
) : EditorAREffectHandler {
    override val arMasksData = MutableLiveData<List<ArEffect>>()

    override suspend fun prepareData() {
        arMasksData.postValue(emptyList())
    }
}

internal class MusicEffectTimelineViewProviderImpl(
    private val context: Context
) : TimelineViewProvider

internal class ObjectEffectTimelineViewProviderImpl(
    private val context: Context
) : TimelineViewProvider
