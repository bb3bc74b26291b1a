// Stand-in for the video-editor SDK (not served by any registry): which tracks a music picker
// offers.
package com.fenriro.sdk.core.data

enum class TrackType {
    ALL
}
