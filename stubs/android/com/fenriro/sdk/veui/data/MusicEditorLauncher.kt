// Stand-in for the video-editor SDK (not served by any registry): opens the music editor for the
// given ranges in the activity's fragment container.
package com.fenriro.sdk.veui.data

import androidx.fragment.app.FragmentActivity
import com.fenriro.sdk.ve.domain.VideoRangeList
import java.lang.ref.WeakReference

interface MusicEditorLauncher {
    fun launchMusicEditor(
        containerId: Int,
        activity: WeakReference<FragmentActivity>,
        videoRangeList: VideoRangeList
    )
}
