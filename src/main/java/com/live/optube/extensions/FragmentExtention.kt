/*
 * Gives a Fragment helpers for launching an activity, resolving colors and drawables, and showing
 * toasts through its host activity or context.
 */
package com.live.optube.extensions

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

inline fun <reified T : Activity> Fragment.navigateToActivity(bundle: Bundle? = null) {
    // The reified T supplies the target class at the call site. Assigning flags replaces any
    // existing flags with NEW_TASK alone, and extras are copied only when a bundle is passed.
    this.startActivity(Intent(this.requireActivity(), T::class.java).also {
        if(bundle != null) it.putExtras(bundle)
        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    })
}

/**
 * activity!! requires the fragment to be attached, and it throws when the fragment is detached.
 */
fun Fragment.getColor(color: Int) = ContextCompat.getColor(this.activity!!, color)
fun Fragment.toast(text: String) {
    Toast.makeText(this.context, text, Toast.LENGTH_SHORT).show()
}
fun Fragment.getDrawable(drawableRes: Int) : Drawable? = ContextCompat.getDrawable(this.activity!!, drawableRes)
