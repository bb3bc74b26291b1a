// Stand-in for the video-editor SDK (not served by any registry): fragment transactions of the
// editor's activity and its info alert.
package com.fenriro.sdk.core.ui.ext

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Puts fragment in the container in place of what is there, on the back stack under tag when
 * backStack is set.
 */
fun FragmentManager.replaceFragment(
    fragment: Fragment,
    tag: String,
    @IdRes containerViewId: Int,
    backStack: Boolean = false,
    allowStateLoss: Boolean = false
) {
    val transaction = beginTransaction().replace(containerViewId, fragment, tag)
    if (backStack) transaction.addToBackStack(tag)
    if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
}

/**
 * Puts fragment over the container's content, on the back stack under tag, so back removes it.
 */
fun FragmentManager.addFragment(
    fragment: Fragment,
    tag: String,
    @IdRes containerViewId: Int,
    allowStateLoss: Boolean = false
) {
    val transaction = beginTransaction().add(containerViewId, fragment, tag).addToBackStack(tag)
    if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
}

/**
 * Empties the back stack and removes every fragment at once.
 */
fun FragmentManager.removeAllFragmentsImmediate() {
    if (isStateSaved) return
    popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    if (fragments.isNotEmpty()) {
        beginTransaction().apply { fragments.forEach { remove(it) } }.commitNow()
    }
}

/**
 * A dialog with a description and one button; onCancel runs when it is dismissed another way.
 */
fun FragmentManager.showInfoAlertDialog(
    description: String,
    primary: String,
    onPrimaryButtonClick: () -> Unit,
    onCancel: () -> Unit = {}
) {
    if (isStateSaved) return
    InfoAlertDialogFragment().also {
        it.description = description
        it.primary = primary
        it.onPrimaryButtonClick = onPrimaryButtonClick
        it.onCancel = onCancel
    }.show(this, InfoAlertDialogFragment.TAG)
}

internal class InfoAlertDialogFragment : DialogFragment() {
    var description: String = ""
    var primary: String = ""
    var onPrimaryButtonClick: () -> Unit = {}
    var onCancel: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(description)
            .setPositiveButton(primary) { _, _ -> onPrimaryButtonClick() }
            .create()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel()
    }

    companion object {
        const val TAG = "InfoAlertDialogFragment"
    }
}
