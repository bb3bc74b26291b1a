// Stand-in for the video-editor SDK (not served by any registry): the voice preset that gives a music
// track an echo; the audio pipeline applies its filter graph. Creating it needs the licence (see
// BaseEqualizerEffect).
package com.fenriro.sdk.effects.ve.equalizer

class EchoEqualizerEffect : BaseEqualizerEffect("aecho=0.8:0.88:60:0.4")
