/*
 * Sizes and places the dialog window each time the fragment resumes, and adds show overloads. The
 * layout comes from three flags that callers set before the dialog resumes. If more than one flag
 * is true, the first in the order country, likes, option-menu wins, and with none set a default
 * size is used. The show override stops a second dialog with the account-blocked tag from being
 * added while one is already registered.
 */
package com.live.optube.dialogs

import android.content.res.Resources
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

open class BaseDialogFragment : DialogFragment() {

    var isOptionMenuDialog: Boolean = false
    var isLikesDialog: Boolean = false
    var isCountryDialog: Boolean = false

    companion object {
        private val TAG = "BaseDialogFragment"
    }

    override fun onResume() {
        // The attributes are read, edited and then assigned back to the window, which is what
        // applies the change; with no dialog or window, nothing is altered and the lifecycle goes
        // on.
        if (dialog != null && dialog!!.window != null) {
            val params = dialog!!.window!!.attributes
            if (isCountryDialog) {
                // Sizes come from system resources, so they are the whole display's pixels, not
                // the size of the fragment's container.
                params.width = Resources.getSystem().displayMetrics.widthPixels
                params.height = Resources.getSystem().displayMetrics.heightPixels
            }else if (isLikesDialog) {
                params.width = Resources.getSystem().displayMetrics.widthPixels - 30
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.CENTER_VERTICAL
            } else if (isOptionMenuDialog) {
                // The menu is anchored to the bottom-right corner and nothing behind it is dimmed;
                // width and height keep their existing values.
                params.gravity = Gravity.BOTTOM or Gravity.END
                params.dimAmount = 0.0f
            } else {
                // Example: on a display 1080 px wide the default dialog is 830 px wide and as tall
                // as its content.
                params.width = Resources.getSystem().displayMetrics.widthPixels - 250
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
            }

            dialog!!.window!!.attributes = params
        }
        super.onResume()
    }

    fun show(fragmentManager: FragmentManager) {
        // The tag passed is this fragment's own tag property.
        show(fragmentManager, tag)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The account-blocked dialog is only shown once at a time
        if(tag != null && tag == "ACCOUNT_BLOCKED_DIALOG_TAG") {
            // If the manager already holds a fragment with this tag, the call does nothing.
            if (manager.findFragmentByTag(tag) == null) {
                super.show(manager, tag)
            }
        } else {
            super.show(manager, tag)
        }
    }
}
