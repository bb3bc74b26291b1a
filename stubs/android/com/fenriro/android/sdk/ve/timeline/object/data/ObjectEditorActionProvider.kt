// Stand-in for the video-editor SDK (not served by any registry): the actions of the object effect
// timeline editor. The committed code calls none of them.
package com.fenriro.android.sdk.ve.timeline.`object`.data

interface ObjectEditorActionProvider
