// Stand-in for the video-editor SDK (not served by any registry): source of the AR effect player
// handed to the camera SDK manager.
package com.fenriro.sdk.core

interface AREffectPlayerProvider
