// Stand-in for the video-editor SDK (not served by any registry): a position in a list of video
// ranges: the range (window) index and the time in ms from the start of that range's played part.
package com.fenriro.sdk.ve.domain

data class TimeBundle(val window: Int, val time: Int)
