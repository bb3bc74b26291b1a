package com.live.optube.features.sound

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.core.ui.ContentFeatureProvider
import java.lang.ref.WeakReference

/**
 * The editor's music picker: the app's own sound screen, AwesomeAudioContentActivity, which hands
 * the picked track back as "EXTRA_RESULT_TRACK_DATA". init registers for that result, so it must
 * run while the host fragment is being created.
 */
class AwesomeActivityMusicProvider : ContentFeatureProvider<TrackData, Fragment> {

    private var launcher: ActivityResultLauncher<Intent>? = null
    private var pendingResult: ((TrackData) -> Unit)? = null

    override fun init(hostFragment: WeakReference<Fragment>) {
        val fragment = hostFragment.get() ?: return
        launcher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val callback = pendingResult
            pendingResult = null
            val trackData = result.data?.getParcelableExtra<TrackData>(EXTRA_RESULT_TRACK_DATA)
            if (result.resultCode == Activity.RESULT_OK && trackData != null) {
                callback?.invoke(trackData)
            }
        }
    }

    override fun requestContent(context: Context, args: Bundle): ContentFeatureProvider.Result<TrackData> =
        ContentFeatureProvider.Result.RequestUi(
            AwesomeAudioContentActivity.buildPickMusicResourceIntent(context, args)
        )

    /**
     * Needs init to have run for this host; otherwise nothing is started.
     */
    override fun handleResult(hostFragment: WeakReference<Fragment>, data: Intent, result: (TrackData) -> Unit) {
        val activeLauncher = launcher ?: return
        pendingResult = result
        activeLauncher.launch(data)
    }

    private companion object {
        const val EXTRA_RESULT_TRACK_DATA = "EXTRA_RESULT_TRACK_DATA"
    }
}
