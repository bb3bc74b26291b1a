// Stand-in for the video-editor SDK (not served by any registry): the snackbar in its call form,
// showSnackbar(view, message).
package com.fenriro.sdk.core.ui.ext

import android.view.View
import androidx.annotation.StringRes

fun showSnackbar(view: View, message: String) = view.showSnackbar(message)

fun showSnackbar(view: View, @StringRes messageId: Int) = view.showSnackbar(messageId)
