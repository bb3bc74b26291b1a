// Stand-in for the video-editor SDK (not served by any registry): the look of texts and
// interactive elements on the video, bound in the editor's Koin module. No screen of this build
// reads from them.
package com.fenriro.sdk.veui.ui

/** The typefaces offered for texts on the video. */
interface TextOnVideoTypefaceProvider

/** The colours offered for texts on the video. */
class TextOnVideoColorProvider

/** The look of the interactive elements on the video. */
class InteractionOnVideoAppearanceParamsProvider
