// Stand-in for the video-editor SDK (not served by any registry): the source has no track of the
// requested kind.
package com.fenriro.sdk.ve.media

import java.io.IOException

class NoTrackFoundException(mimePrefix: String) : IOException("No track with mime type $mimePrefix*")
