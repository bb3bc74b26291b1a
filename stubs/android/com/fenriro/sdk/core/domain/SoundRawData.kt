// Stand-in for the video-editor SDK (not served by any registry): the PCM samples of a sound, read
// to draw its wave form.
package com.fenriro.sdk.core.domain

class SoundRawData(val samples: ShortArray)
