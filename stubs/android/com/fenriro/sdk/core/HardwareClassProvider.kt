// Stand-in for the video-editor SDK (not served by any registry): tells the hardware class of
// the device the editor runs on.
package com.fenriro.sdk.core

interface HardwareClassProvider {
    fun provideHardwareClass(): HardwareClass
}
