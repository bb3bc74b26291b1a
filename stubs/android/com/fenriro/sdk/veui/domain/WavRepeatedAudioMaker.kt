// Stand-in for the video-editor SDK (not served by any registry): the RepeatedAudioMaker of the
// editor, writing its tracks as WAV files in the app's storage.
package com.fenriro.sdk.veui.domain

import android.content.Context

class WavRepeatedAudioMaker(private val context: Context) : RepeatedAudioMaker
