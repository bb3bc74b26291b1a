// Stand-in for the video-editor SDK (not served by any registry): opens the music track editor for the
// session's music (the camera's track laid under the videos): the track is selected in the activity's
// MusicEditorViewModel and the edit track sheet is shown. Without a music track nothing opens.
package com.fenriro.sdk.ve.flow.music

import androidx.fragment.app.FragmentActivity
import com.fenriro.android.sdk.ve.timeline.music.EditTrackBottomSheet
import com.fenriro.android.sdk.ve.timeline.music.MusicEditorViewModel
import com.fenriro.sdk.ve.domain.VideoRangeList
import com.fenriro.sdk.ve.flow.session.SessionManager
import com.fenriro.sdk.veui.data.MusicEditorLauncher
import com.fenriro.sdk.veui.domain.effects.EditorMusicEffect
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.ref.WeakReference

class TimelineMusicEditorLauncher : MusicEditorLauncher, KoinComponent {

    private val sessionManager: SessionManager by inject()

    override fun launchMusicEditor(
        containerId: Int,
        activity: WeakReference<FragmentActivity>,
        videoRangeList: VideoRangeList
    ) {
        val host = activity.get() ?: return
        val track = sessionManager.musicEffects.filterIsInstance<EditorMusicEffect>().firstOrNull() ?: return
        host.getViewModel<MusicEditorViewModel>().selectEffect(track)
        EditTrackBottomSheet.newInstance().show(host.supportFragmentManager, EditTrackBottomSheet.TAG)
    }
}
