// Stand-in for the video-editor SDK (not served by any registry): small helpers of the editor's
// screens: reading a boolean theme attribute, opening the app's system settings, and removing a
// fragment by its tag.
package com.fenriro.sdk.veui.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.fragment.app.FragmentManager

/** The theme's value of [attr]; false when the theme does not set it. */
fun Context.getBooleanFromAttr(@AttrRes attr: Int): Boolean {
    val value = TypedValue()
    return theme.resolveAttribute(attr, value, true) &&
        value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0
}

/** Opens the system settings screen of this app. */
fun Context.startApplicationSettings() {
    startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

/**
 * Pops the back stack down to the entry that added the fragment tagged [tag], that entry included.
 * A fragment added without a back stack entry is removed directly.
 */
fun FragmentManager.popFragmentByTag(tag: String) {
    val fragment = findFragmentByTag(tag) ?: return
    val entryIndex = (backStackEntryCount - 1 downTo 0).firstOrNull { index ->
        getBackStackEntryAt(index).name == tag
    }
    if (entryIndex != null) {
        popBackStack(getBackStackEntryAt(entryIndex).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    } else {
        beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}
