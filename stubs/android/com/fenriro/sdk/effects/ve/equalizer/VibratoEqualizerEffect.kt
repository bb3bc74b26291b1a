// Stand-in for the video-editor SDK (not served by any registry): the voice preset that gives a music
// track a vibrato; the audio pipeline applies its filter graph. Creating it needs the licence (see
// BaseEqualizerEffect).
package com.fenriro.sdk.effects.ve.equalizer

class VibratoEqualizerEffect : BaseEqualizerEffect("vibrato=f=7:d=0.5")
