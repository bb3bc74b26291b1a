// Stand-in for the video-editor SDK (not served by any registry): the view model of the object effect
// (text, sticker) timeline editor. The committed code uses none of its members.
package com.fenriro.android.sdk.ve.timeline.`object`

import androidx.lifecycle.ViewModel

abstract class ObjectEffectEditorViewModel : ViewModel()
