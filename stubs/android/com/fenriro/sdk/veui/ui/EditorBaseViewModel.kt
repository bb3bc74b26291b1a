// Stand-in for the video-editor SDK (not served by any registry): the base of the ViewModels of the
// video creation flow.
package com.fenriro.sdk.veui.ui

import androidx.lifecycle.ViewModel

abstract class EditorBaseViewModel : ViewModel()
