// Stand-in for the video-editor SDK (not served by any registry): the PopUpDialogProvider bound for
// the editor's back dialog. No screen of this build opens it.
package com.fenriro.sdk.veui.ui.editor

import com.fenriro.sdk.core.ui.PopUpDialogProvider

class EditorBackDialogProvider : PopUpDialogProvider
