// Stand-in for the video-editor SDK (not served by any registry): the voice-over recorder bound in
// the editor's Koin module. No screen of this build records voice-overs.
package com.fenriro.sdk.veui.data

interface VoiceRecorder
