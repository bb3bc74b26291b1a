// Stand-in for the video-editor SDK (not served by any registry): the state of the gallery's preview.
package com.fenriro.sdk.gallery.ui.preview

import androidx.lifecycle.ViewModel
import com.fenriro.sdk.gallery.domain.PreviewVideoPlayer

class PreviewViewModel(val videoPlayer: PreviewVideoPlayer) : ViewModel()
