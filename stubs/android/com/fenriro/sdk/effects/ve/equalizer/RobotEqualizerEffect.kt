// Stand-in for the video-editor SDK (not served by any registry): the voice preset that gives a music
// track a robot voice; the audio pipeline applies its filter graph. Creating it needs the licence (see
// BaseEqualizerEffect).
package com.fenriro.sdk.effects.ve.equalizer

class RobotEqualizerEffect : BaseEqualizerEffect("afftfilt=real='hypot(re,im)*sin(0)':imag='hypot(re,im)*cos(0)':win_size=512:overlap=0.75")
