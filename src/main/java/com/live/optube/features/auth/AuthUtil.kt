/*
 * Joins two strings with one space into a SpannableString and colours each part with its own
 * ForegroundColorSpan.
 */
package com.live.optube.features.auth

import android.text.SpannableString
import android.text.style.ForegroundColorSpan

object AuthUtil {

    fun setColorForText(
        text1: String,
        color1: Int,
        text2: String,
        color2: Int
    ): SpannableString {
        val completeString = StringBuilder().append(text1).append(" ").append(text2)
        val spannable = SpannableString(completeString.toString())
        spannable.setSpan(ForegroundColorSpan(color1), 0, text1.length, 0)
        // Offset by one to skip the space: for "Sign" and "Up", this colours indices 5 to 7.
        spannable.setSpan(
            ForegroundColorSpan(color2),
            text1.length + 1,
            text1.length + 1 + text2.length,
            0
        )

        return spannable
    }
}
