/*
 * Adds Context helpers that read screen size, load asset and raw text, convert units, check night
 * mode, start a share intent, resolve colors and drawables, hide the keyboard and show short
 * toasts. Each helper reads or calls the Context it is invoked on, and they share no state. The
 * screen-size getters build a fresh DisplayMetrics on each access, and the function forms only
 * delegate to those properties.
 */
package com.live.optube.extensions

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/**
 * Reads the default display's metrics through WindowManager, so the result is the display height
 * in pixels, not dp.
 */
val Context.screenHeight: Int
    get() {
        val displayMetrics = DisplayMetrics()
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
            .getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

// Callers also use the getter spellings getScreenHeight() and getScreenWidth().
@JvmName("screenHeightOf")
fun Context.getScreenHeight(): Int = screenHeight

/**
 * The JvmName keeps this function's JVM name apart from getScreenWidth, the getter the screenWidth
 * extension property compiles to. Without it the two signatures would clash, and Java callers see
 * screenWidthOf.
 */
@JvmName("screenWidthOf")
fun Context.getScreenWidth(): Int = screenWidth

/**
 * Reads the whole asset into one string. AssetManager.open throws IOException when the file is
 * missing, and use closes the reader even if reading fails.
 */
fun Context.loadJSONFromAssets(fileName: String): String {
    return applicationContext.assets
        .open(fileName)
        .bufferedReader()
        .use {
            it.readText()
        }
}

fun Context.toast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun Resources.getRawTextFile(id: Int) = openRawResource(id).bufferedReader().use { it.readText() }

/**
 * Multiplies by the display density, so 16dp on a device with density 2.0 gives 32px.
 */
fun Context.dpToPixel(dp: Float): Float {
    return dp * resources.displayMetrics.density
}

fun Context.isDarkThemeOn(): Boolean {
    // Kotlin's infix and binds tighter than ==, so this compares (uiMode and UI_MODE_NIGHT_MASK)
    // with UI_MODE_NIGHT_YES. The mask isolates the night bits from the other uiMode flags.
    return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

/**
 * Starts a plain-text ACTION_SEND intent directly, without wrapping it in a chooser.
 */
fun Context.sendShareIntent(text: String) {
    Intent().also { sharingIntent ->
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text)
        sharingIntent.type = "text/plain"
        startActivity(sharingIntent)
    }
}

val Context.screenWidth: Int
    get() {
        val displayMetrics = DisplayMetrics()
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
            .getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

fun Context.colorStateList(color: Int) = ContextCompat.getColorStateList(this, color)

fun Context.color(color: Int) = ContextCompat.getColor(this, color)

fun Context.drawable(drawableResource: Int) = ContextCompat.getDrawable(this, drawableResource)

fun Context.hideKeyboard(view: View) {
    val inputManger: InputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses the given view's window token, so the view must be attached to a window; flag 0 hides
    // the keyboard unconditionally.
    inputManger.hideSoftInputFromWindow(view.windowToken, 0)
}

// extension function for showing msg as toast
fun Context.showShortToast(text: String?) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

/**
 * Resolves the string resource first, then delegates to the nullable String overload above.
 */
fun Context.showShortToast(@StringRes textRes:Int) = showShortToast(getString(textRes))

/**
 * Uses AppCompatResources rather than ContextCompat, unlike drawable(), and returns null if the
 * drawable cannot be resolved.
 */
fun Context.getDrawableCompat(@DrawableRes drawableRes: Int) : Drawable? {
    return AppCompatResources.getDrawable(this, drawableRes)
}
