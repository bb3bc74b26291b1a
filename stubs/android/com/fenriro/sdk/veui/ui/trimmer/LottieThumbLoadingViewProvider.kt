// Stand-in for the video-editor SDK (not served by any registry): the ViewProvider bound for the
// trimmer's thumbnail loading animation. No screen of this build asks it for a view.
package com.fenriro.sdk.veui.ui.trimmer

import com.fenriro.sdk.core.data.ViewProvider

class LottieThumbLoadingViewProvider : ViewProvider
