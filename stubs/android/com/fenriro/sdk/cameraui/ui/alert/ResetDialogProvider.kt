// Stand-in for the video-editor SDK (not served by any registry): asks whether to discard the
// recorded clips: discard and leave (positive), discard and stay (start over), or keep them
// (negative); back also keeps them.
package com.fenriro.sdk.cameraui.ui.alert

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.fenriro.sdk.cameraui.R

interface ResetDialogProvider {
    fun show(
        fragmentManager: FragmentManager,
        alertType: ResetAlertType,
        canceledOnTouchOutside: Boolean,
        startOverBlock: () -> Unit,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit,
        doOnBack: () -> Unit
    ) {
        ResetChangesDialog().also {
            it.canceledOnTouchOutside = canceledOnTouchOutside
            it.startOverBlock = startOverBlock
            it.positiveBlock = positiveBlock
            it.negativeBlock = negativeBlock
            it.doOnBack = doOnBack
        }.show(fragmentManager, ResetChangesDialog.TAG)
    }
}

/** Its actions live only as long as this instance: a dialog recreated without them closes. */
class ResetChangesDialog : DialogFragment() {
    internal var canceledOnTouchOutside = false
    internal var startOverBlock: (() -> Unit)? = null
    internal var positiveBlock: (() -> Unit)? = null
    internal var negativeBlock: (() -> Unit)? = null
    internal var doOnBack: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (positiveBlock == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.camera_reset_dialog_message)
            .setPositiveButton(R.string.camera_reset_dialog_discard) { _, _ -> positiveBlock?.invoke() }
            .setNeutralButton(R.string.camera_reset_dialog_start_over) { _, _ -> startOverBlock?.invoke() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> negativeBlock?.invoke() }
            .create()
            .apply { setCanceledOnTouchOutside(canceledOnTouchOutside) }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        doOnBack?.invoke()
    }

    internal companion object {
        const val TAG = "ResetChangesDialog"
    }
}
