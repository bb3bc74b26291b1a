// Stand-in for the video-editor SDK (not served by any registry): asks the user to confirm an
// action of the editor (reset, delete, restore a draft). doPositive runs on confirming, doNegative
// on declining and doOnBack when the dialog is cancelled.
package com.fenriro.sdk.core.ui.alert

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.fenriro.sdk.core.domain.AlertType
import java.lang.ref.WeakReference

interface ConfirmationDialogProvider {
    fun show(
        weakActivity: WeakReference<Context>,
        fragmentManager: FragmentManager,
        alertType: AlertType,
        canceledOnTouchOutside: Boolean = true,
        doPositive: () -> Unit = {},
        doNegative: () -> Unit = {},
        doOnBack: () -> Unit = {}
    )
}
