// Stand-in for the video-editor SDK (not served by any registry): applies the edits made in the music
// track editor to the session: the kept part of the track (start on the source and length, ms) and
// its volume.
package com.fenriro.android.sdk.ve.timeline.music.data

import com.fenriro.sdk.ve.effects.music.MusicEffect

interface MusicEditorActionProvider {
    fun applyTrim(effect: MusicEffect, startOnSourceMs: Long, durationMs: Long, volume: Float)
}
