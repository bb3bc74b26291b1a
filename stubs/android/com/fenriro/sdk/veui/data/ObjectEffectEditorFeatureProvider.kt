// Stand-in for the video-editor SDK (not served by any registry): chooses between the old and the
// new object effect editor.
package com.fenriro.sdk.veui.data

interface ObjectEffectEditorFeatureProvider {
    val useOldFeature: Boolean
}
