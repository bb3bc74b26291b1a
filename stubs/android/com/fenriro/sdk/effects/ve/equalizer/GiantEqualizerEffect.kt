// Stand-in for the video-editor SDK (not served by any registry): the voice preset that gives a music
// track a deep, giant voice; the audio pipeline applies its filter graph. Creating it needs the licence (see
// BaseEqualizerEffect).
package com.fenriro.sdk.effects.ve.equalizer

class GiantEqualizerEffect : BaseEqualizerEffect("asetrate=44100*0.6,aresample=44100,atempo=1.667")
