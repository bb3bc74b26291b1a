// Stand-in for the video-editor SDK (not served by any registry): shows the editor's confirmation
// as a platform alert dialog with OK and Cancel; nothing is shown when the screen is gone.
package com.fenriro.sdk.core.ui.alert

import android.app.AlertDialog
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.fenriro.sdk.core.domain.AlertType
import java.lang.ref.WeakReference

class EditorConfirmationDialogProvider : ConfirmationDialogProvider {

    override fun show(
        weakActivity: WeakReference<Context>,
        fragmentManager: FragmentManager,
        alertType: AlertType,
        canceledOnTouchOutside: Boolean,
        doPositive: () -> Unit,
        doNegative: () -> Unit,
        doOnBack: () -> Unit
    ) {
        val context = weakActivity.get() ?: return
        if (fragmentManager.isDestroyed) return
        AlertDialog.Builder(context)
            .setTitle(android.R.string.dialog_alert_title)
            .setPositiveButton(android.R.string.ok) { _, _ -> doPositive() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> doNegative() }
            .setOnCancelListener { doOnBack() }
            .create()
            .apply { setCanceledOnTouchOutside(canceledOnTouchOutside) }
            .show()
    }
}
