// Stand-in for the video-editor SDK (not served by any registry): what the editor's screens report
// to the activity that hosts them, and what the activity passes on to the screen in front.
package com.fenriro.sdk.veui.ui

import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import com.fenriro.sdk.veui.domain.StickerEffectCreationParams
import com.fenriro.sdk.veui.domain.effects.ObjectEffect
import com.fenriro.sdk.veui.domain.textonvideo.TextOnVideoAppearanceParams
import kotlin.reflect.KClass

/** Why an export stopped before it finished. */
enum class ExportStopReason {
    CANCELLED,
    FAILED,
    NO_PERMISSION
}

/** A screen that follows the export the activity runs for it. */
interface OnExportHandler {
    fun onExportStarted()
    fun onExportFinished()
    fun onExportStopped(reason: ExportStopReason)
}

/** Opens the screens that add or edit object effects (texts, stickers). */
interface OnObjectEffectEditorActionHandler {
    fun handleAddObjectEffect(type: KClass<out ObjectEffect>, effect: ObjectEffect?)
    fun handleOpenObjectEffectEditor(fragment: Fragment, tag: String)
}

/** Receives the texts made in the text editor. */
interface OnTextEffectChangeHandler {
    fun onTextEditorEffectAdded(bitmap: Bitmap, appearanceParams: TextOnVideoAppearanceParams, defaultScale: Float)
    fun onTextEditorEffectChanged(effect: ObjectEffect.TextEffect)
    fun onTextEditorEffectRemoved(effect: ObjectEffect.TextEffect)
    fun onTextEditorDone()
}

/** Receives the stickers picked in the sticker picker. */
interface OnStickerEffectChangeHandler {
    fun onStickerEffectAdded(params: StickerEffectCreationParams)
}
