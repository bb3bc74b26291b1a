// Stand-in for the video-editor SDK (not served by any registry): a list item with its checked
// state.
package com.fenriro.sdk.core.data

data class CheckableData<T>(val data: T, val checked: Boolean)
