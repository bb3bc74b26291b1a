// Stand-in for the video-editor SDK (not served by any registry): the voice preset that gives a music
// track a high, elf voice; the audio pipeline applies its filter graph. Creating it needs the licence (see
// BaseEqualizerEffect).
package com.fenriro.sdk.effects.ve.equalizer

class ElfEqualizerEffect : BaseEqualizerEffect("asetrate=44100*1.4,aresample=44100,atempo=0.714")
