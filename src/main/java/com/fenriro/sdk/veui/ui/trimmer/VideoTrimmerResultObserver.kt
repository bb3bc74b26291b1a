/*
 * Maps trimming results onto the fragment's UI: progress shows the wait dialog with a loading
 * text, and failure hides it and shows the failure message in a snackbar. Success passes the
 * ranges and track data to the fragment's action callback.
 */
package com.fenriro.sdk.veui.ui.trimmer

import android.content.Context
import androidx.core.view.isVisible
import com.fenriro.sdk.core.ui.ext.showSnackbar
import com.fenriro.sdk.veui.R
import com.fenriro.sdk.veui.ui.TrimmerResultObserver

internal class VideoTrimmerResultObserver(
    private val fragment: VideoTrimmerFragment,
    context: Context,
    minDurationMs: Long,
    maxDurationMs: Long
) : TrimmerResultObserver(context, minDurationMs, maxDurationMs) {

    override fun doOnSuccess(success: VideoTrimmerViewModel.TrimmerResult.Success) {
        // If actionCallback is null, the success result is dropped without any UI change.
        fragment.actionCallback?.onTrimmerOpenEditor(
            success.videoRecordRanges,
            success.trackData
        )
    }

    override fun doOnProgress() {
        fragment.binding.trimmerWaitDialog.let { dialog ->
            dialog.isVisible = true
            dialog.setText(R.string.alert_loading)
        }
    }

    override fun doOnFailure(failure: TrimmerResultObserver.Failure) {
        fragment.binding.trimmerWaitDialog.isVisible = false
        // A failure with a null message only hides the dialog and shows no snackbar.
        failure.message?.let {
            fragment.binding.trimmerParentView.showSnackbar(it)
        }
    }
}
