// Stand-in for the video-editor SDK (not served by any registry): the pixelate editor's state: the
// effect being edited (a new id when none is given) and the saving of its mask; savedMaskData tells
// whether the mask was saved.
package com.fenriro.android.sdk.ve.timeline.pixelate

import android.graphics.Bitmap
import android.os.ParcelUuid
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.fenriro.sdk.core.ui.Event

abstract class PixelateEffectEditorViewModel : ViewModel() {

    abstract val savedMaskData: LiveData<Event<Boolean>>

    abstract fun setEffect(effectId: ParcelUuid?)

    abstract fun saveMask(mask: Bitmap)
}
