/*
 * Extension functions for activities and fragments that start another activity, hide or show the
 * system bars, hide the keyboard, show short toasts, resolve drawables and colors from resource
 * ids, and create a lazily inflated view binding. hideUi and hideSystemUI below API 30 both set
 * the same legacy fullscreen flag set. hideUi sets it from a layout listener each time the visible
 * area shrinks, while hideSystemUI on API 30 and later uses the window insets controller instead.
 * The functions share no state, and each works on the receiver's window or context at the moment
 * it is called.
 */
package com.live.optube.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Reified T lets the target class be named as a type argument. The bundle's extras are copied into
 * the intent only when a bundle is given.
 */
inline fun <reified T : Activity> Activity.navigateToActivity(bundle: Bundle? = null) {
    val intent = Intent(this, T::class.java)
    bundle?.let {
        intent.putExtras(it)
    }
    startActivity(intent)
}

private fun Activity.applyImmersiveFlags() {
    // Hides the status and navigation bars and lays content out behind them; sticky immersive mode
    // lets a swipe show the bars briefly before they hide again.
    window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )
}

// Re-applies the immersive flags whenever the visible frame shrinks, e.g. when the soft keyboard opens.
fun Activity.hideUi(id: Int) {
    // The id must name a view in the current layout. Each call adds another listener, and this
    // code never removes one.
    val contentView = findViewById<View>(id)
    contentView.viewTreeObserver.addOnGlobalLayoutListener {
        val r = Rect()
        contentView.getWindowVisibleDisplayFrame(r)
        val screenHeight = contentView.rootView.height
        // Height missing from the visible frame: with a root height of 2000 and a frame from 0 to
        // 1200, openHeight is 800, which is above 50, so the flags are applied again.
        val openHeight = screenHeight - (r.bottom - r.top)
        if (openHeight > 50) {
            applyImmersiveFlags()
        }
    }
}

fun Activity.hideSystemUI() {
    // On API 30 and later the insets controller is used; the else branch sets the same flags as
    // applyImmersiveFlags.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.setDecorFitsSystemWindows(false)
        window.insetsController?.apply {
            hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    } else {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )

    }
}

fun Activity.showSystemUI(mainContainer: View) {
    // The compat classes cover every API level; mainContainer is only the view the compat
    // controller is built with.
    WindowCompat.setDecorFitsSystemWindows(window, true)
    val windowInsetsController =
        WindowInsetsControllerCompat(window, mainContainer)
    windowInsetsController.show(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
}

fun Activity.drawable(drawableResource: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableResource)
}

fun Activity.color(color: Int): Int {
    return ContextCompat.getColor(this, color)
}

fun Activity.colorStateList(color: Int): ColorStateList? {
    return ContextCompat.getColorStateList(this, color)
}

fun Activity.hideSoftKeyboard() {
    // Does nothing when no view has focus, because the window token is taken from the focused
    // view.
    currentFocus?.let {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
    }
}

fun <T : ViewBinding> AppCompatActivity.viewBinding(bindingInflater: (LayoutInflater) -> T) =
    lazy(LazyThreadSafetyMode.NONE) {
        bindingInflater.invoke(layoutInflater)
    }

fun Activity.toast(text: String) {
    // Uses the application context rather than the activity.
    Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).show()
}

fun Fragment.drawable(drawableResource: Int): Drawable? {
    // requireContext throws IllegalStateException when the fragment is not attached, so these
    // fragment variants must only be called while it is attached.
    return ContextCompat.getDrawable(requireContext(), drawableResource)
}

fun Fragment.color(color: Int): Int {
    return ContextCompat.getColor(requireContext(), color)
}

fun Fragment.colorStateList(color: Int): ColorStateList? {
    return ContextCompat.getColorStateList(requireContext(), color)
}
