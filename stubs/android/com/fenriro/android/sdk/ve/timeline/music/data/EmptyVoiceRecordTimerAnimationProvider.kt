// Stand-in for the video-editor SDK (not served by any registry): the voice recording timer without
// any animation.
package com.fenriro.android.sdk.ve.timeline.music.data

import com.fenriro.sdk.core.data.AnimationProvider

class EmptyVoiceRecordTimerAnimationProvider : AnimationProvider
