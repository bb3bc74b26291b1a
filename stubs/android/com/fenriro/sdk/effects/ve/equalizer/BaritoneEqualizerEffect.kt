// Stand-in for the video-editor SDK (not served by any registry): the voice preset that gives a music
// track a lower, baritone voice; the audio pipeline applies its filter graph. Creating it needs the licence (see
// BaseEqualizerEffect).
package com.fenriro.sdk.effects.ve.equalizer

class BaritoneEqualizerEffect : BaseEqualizerEffect("asetrate=44100*0.8,aresample=44100,atempo=1.25")
