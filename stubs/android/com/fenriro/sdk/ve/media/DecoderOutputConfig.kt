// Stand-in for the video-editor SDK (not served by any registry): where a video decoder puts its
// frames: a Surface (DecoderOutputSurface) or buffers handed to a listener (DecoderOutputBuffer).
package com.fenriro.sdk.ve.media

interface DecoderOutputConfig
