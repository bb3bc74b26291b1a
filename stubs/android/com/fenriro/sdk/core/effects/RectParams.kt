// Stand-in for the video-editor SDK (not served by any registry): the placement of an object
// effect (text, gif, pixelate) on the video frame.
package com.fenriro.sdk.core.effects

interface RectParams
