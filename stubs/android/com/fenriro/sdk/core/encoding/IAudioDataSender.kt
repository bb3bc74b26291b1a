// Stand-in for the video-editor SDK (not served by any registry): where a running audio encoder
// thread takes extra audio data from (e.g. picture-in-picture sound).
package com.fenriro.sdk.core.encoding

interface IAudioDataSender
