// Stand-in for the video-editor SDK (not served by any registry): the hands-free timer button. A
// press opens a picker of countdowns (off, 3 s, 10 s) over the camera; the choice becomes the
// timer state of the screen that opened it.
package com.fenriro.sdk.cameraui.domain

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fenriro.sdk.cameraui.R
import com.fenriro.sdk.cameraui.data.CameraTimerActionProvider
import com.fenriro.sdk.cameraui.data.CameraTimerStateProvider
import com.fenriro.sdk.cameraui.data.OnTimerButtonActionHandler
import com.fenriro.sdk.cameraui.data.TimerEntry

class HandsFreeTimerActionProvider : CameraTimerActionProvider(
    object : CameraTimerStateProvider {
        override val supportsTimer = true
        override fun getInitialState(timerView: View): TimerEntry? = null
    }
) {
    override fun handleAction(handler: OnTimerButtonActionHandler, currentState: TimerEntry?, timerView: View) {
        handler.handleOpenTimerEditor(
            HandsFreeTimerDialog().apply {
                arguments = Bundle().apply { putInt(ARG_CURRENT_DELAY_SEC, currentState?.value ?: 0) }
            },
            TAG
        )
    }

    /** Shown in the child fragments of the handler, which receives the chosen state. */
    class HandsFreeTimerDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val current = requireArguments().getInt(ARG_CURRENT_DELAY_SEC)
            val labels = DELAYS_SEC.map { if (it == 0) getString(R.string.camera_timer_off) else getString(R.string.camera_timer_seconds, it) }
            return AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(labels.toTypedArray(), DELAYS_SEC.indexOf(current)) { dialog, which ->
                    (parentFragment as? OnTimerButtonActionHandler)?.handleNewState(TimerEntry(DELAYS_SEC[which]))
                    dialog.dismiss()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
        }
    }

    private companion object {
        const val TAG = "HandsFreeTimerDialog"
        const val ARG_CURRENT_DELAY_SEC = "current_delay_sec"
        val DELAYS_SEC = listOf(0, 3, 10)
    }
}
