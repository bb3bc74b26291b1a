// Stand-in for the video-editor SDK (not served by any registry): the voice preset that gives a music
// track a robot voice; the audio pipeline applies it by its class. Creating it needs the licence (see
// BaseEqualizerEffect).
package com.fenriro.sdk.effects.ve.equalizer

class RobotEqualizerEffect : BaseEqualizerEffect()
