/*
 * Styling and progress-state helpers for buttons: spans that color, restyle or underline text,
 * color and enabled presets for MaterialButton states, and three progress functions that swap a
 * button's content for a spinning CircularProgressDrawable. The progress functions keep the
 * button's earlier text, icon and icon padding in a MaterialProgress stored in the view's tag.
 * Each call first restores from that tag when it is set. It then either saves a fresh snapshot and
 * shows the spinner, or puts the saved icon back. The tag is cast without a check, so any button
 * these functions touch must hold only a MaterialProgress there.
 */
package com.live.optube.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.material.button.MaterialButton
import com.live.optube.R

fun Button.colorWordInString(context: Context, stringToColor: String) {
    val fontPoppinsMedium = ResourcesCompat.getFont(context, R.font.poppins_medium)
    val spannableString = SpannableString(this.text)
    // Only the first occurrence is styled. If stringToColor is absent, indexOf gives -1 and
    // setSpan throws IndexOutOfBoundsException, so the word must already be in the button text.
    val startIndex = spannableString.indexOf(stringToColor)
    val endIndex = startIndex + stringToColor.length
    val color = ForegroundColorSpan(context.getColor(R.color.blue))
    spannableString.setSpan(color, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    // StyleSpan applies only the style flags of the loaded font, not the typeface itself. The !!
    // throws if the font cannot be loaded.
    val styleSpan = StyleSpan( fontPoppinsMedium!!.style)
    spannableString.setSpan(styleSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    setText(spannableString, TextView.BufferType.SPANNABLE)
}

fun Button.underlineText() {
    val spannableString = SpannableString(this.text)
    // Spans the whole current text with flags 0. Setting new text replaces this spannable, so call
    // it again after each text change.
    spannableString.setSpan(
        UnderlineSpan(), 0, this.text.length, 0
    )
    this.text = spannableString
}

fun MaterialButton.enableMapLocatorActiveState() {
    // The map locator states change only the text and stroke colors and leave isEnabled as it is.
    setTextColor(color(R.color.blue))
    strokeColor = ColorStateList.valueOf(color(R.color.blue))
}

fun MaterialButton.enableMapLocatorInactiveState() {
    setTextColor(color(R.color.mercury))
    strokeColor = ColorStateList.valueOf(color(R.color.white))
}

fun MaterialButton.enableDefaultActiveState() {
    // In the default, secondary and late-fee pairs, each active and inactive function sets the
    // same properties, so switching between them leaves no leftover color.
    isEnabled = true
    setTextColor(Color.WHITE)
    backgroundTintList = colorStateList(R.color.blue)
}

fun MaterialButton.enableDefaultInactiveState() {
    isEnabled = false
    setTextColor(colorStateList(R.color.mercury))
    backgroundTintList = colorStateList(R.color.alabaster)
}

fun MaterialButton.enableSecondaryActiveState() {
    isEnabled = true
    backgroundTintList = colorStateList(R.color.blue)
    iconTint = colorStateList(R.color.white)
}

fun MaterialButton.enableSecondaryInactiveState() {
    backgroundTintList = colorStateList(R.color.alabaster)
    iconTint = colorStateList(R.color.mercury)
    isEnabled = false
}

fun MaterialButton.enablePayLateFeeActiveState(){
    setTextColor(color( R.color.trout))
    isEnabled = true
}

fun MaterialButton.enablePayLateFeeInactiveState(){
    setTextColor(color( R.color.mercury))
    isEnabled = false
}

fun MaterialButton.showProgress(b: Boolean?) {
    val drawableTransPortation: Drawable?
    if (tag != null) {
        (icon as? CircularProgressDrawable)?.stop()
        // Restoring first means a second true call takes its snapshot from the original content,
        // not from the empty spinner state. For example, with "Pay" saved, another true call
        // restores "Pay" and saves "Pay" again.
        val materialProgress = tag as MaterialProgress
        text = materialProgress.text
        icon = materialProgress.icon
        iconPadding = materialProgress.iconPadding
    }

    // A null b is handled like false.
    if (b == true) {
        val materialProgress = MaterialProgress(text.toString(), icon, iconPadding)
        isEnabled = false
        tag = materialProgress
        // Text and padding are cleared so the spinner sits alone, and the button stays disabled
        // until a call with false.
        text = null
        iconPadding = 0
        drawableTransPortation = CircularProgressDrawable(context).apply {
            setStyle(CircularProgressDrawable.DEFAULT)
            setColorSchemeColors(ContextCompat.getColor(context, R.color.white))
            start()
        }
    } else if (tag != null) {
        // The tag is left in place, so later calls still restore from this snapshot.
        val materialProgress = tag as MaterialProgress
        isEnabled = true
        iconPadding = materialProgress.iconPadding
        drawableTransPortation = materialProgress.icon
    } else {
        // With no saved state there is nothing to restore, so the icon is simply removed.
        drawableTransPortation = null
        isEnabled = true
    }

    icon = drawableTransPortation

    // The button redraws whenever the drawable invalidates itself, which keeps the spinner
    // animating; scheduling requests are ignored.
    icon?.callback = object : Drawable.Callback {
        override fun invalidateDrawable(who: Drawable) = invalidate()

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {}

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {}
    }
}

fun MaterialButton.showProgress(b: Boolean?, resultText: String?) {
    val drawableTransPortation: Drawable?
    if (tag != null) {
        val materialProgress = tag as MaterialProgress
        text = materialProgress.text
        icon = materialProgress.icon
        iconPadding = materialProgress.iconPadding
    }

    if (b == true) {
        val materialProgress = MaterialProgress(text.toString(), icon, iconPadding)
        isEnabled = false
        tag = materialProgress
        text = null
        iconPadding = 0
        drawableTransPortation = CircularProgressDrawable(context).apply {
            setStyle(CircularProgressDrawable.DEFAULT)
            setColorSchemeColors(ContextCompat.getColor(context, R.color.white))
            start()
        }
    } else if (tag != null) {
        val materialProgress = tag as MaterialProgress
        isEnabled = true
        iconPadding = materialProgress.iconPadding
        drawableTransPortation = materialProgress.icon
    } else {
        drawableTransPortation = null
        isEnabled = true
        text = resultText
    }

    icon = drawableTransPortation

    icon?.callback = object : Drawable.Callback {
        override fun invalidateDrawable(who: Drawable) = invalidate()

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {}

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {}
    }
}

fun MaterialButton.showProgressWithText(b: Boolean?, title:String) {
    // Starts as null, so a false call with no tag leaves the button without an icon.
    var drawableTransportation: Drawable? = null

    if (tag != null) {
        val materialProgress = tag as MaterialProgress
        text = materialProgress.text
        icon = materialProgress.icon
        iconPadding = materialProgress.iconPadding
    }

    if (b == true) {
        val materialProgress = MaterialProgress(text.toString(), icon, iconPadding)
        isEnabled = false
        tag = materialProgress
        // Cleared here, but the title set after the branches overwrites it.
        text = null
        iconPadding = 0
        drawableTransportation = CircularProgressDrawable(context).apply {
            setStyle(CircularProgressDrawable.DEFAULT)
            setColorSchemeColors(ContextCompat.getColor(context, R.color.white))
            start()
        }
    } else {
        isEnabled = true
        if (tag != null) {
            val materialProgress = tag as MaterialProgress
            text = title
            drawableTransportation = materialProgress.icon
        }
    }

    icon = drawableTransportation
    // Set after every branch, so the title shows next to the spinner while loading and replaces
    // any restored text when loading ends.
    text = title

    icon?.callback = object : Drawable.Callback {
        override fun invalidateDrawable(who: Drawable) = invalidate()

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {}

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {}
    }
}
