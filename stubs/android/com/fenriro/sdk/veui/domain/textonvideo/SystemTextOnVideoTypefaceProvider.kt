// Stand-in for the video-editor SDK (not served by any registry): the text-on-video typefaces of
// the device's system fonts.
package com.fenriro.sdk.veui.domain.textonvideo

import com.fenriro.sdk.veui.ui.TextOnVideoTypefaceProvider

class SystemTextOnVideoTypefaceProvider : TextOnVideoTypefaceProvider
