/*
 * Collects String, Long, Date and TextView extensions for four jobs: validating form input,
 * normalizing phone numbers, converting between epoch milliseconds, UTC timestamp text and display
 * strings, and turning substrings into clickable links. The timestamp helpers share one pattern.
 * toUtcString writes the yyyy-MM-dd'T'HH:mm:ss.SSS'Z' form in UTC, and getCommentTime and
 * formatDate parse that same form back, so their input must match it exactly. The two link
 * builders differ in who finishes the job: applySpanOnString returns a Spannable that the caller
 * must set and make clickable, while makeLinks installs the text and movement method itself.
 */
package com.live.optube.extensions

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.live.optube.R
import com.live.optube.features.terms.TermsAndConditionsActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun String.isValidEmail(): Boolean {
    return this.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.isMobileNumberValid(): Boolean {

    // Strips leading and trailing characters at or below the space code point, which covers
    // control characters as well as spaces.
    val trimmed = trim { it <= ' ' }

    // Removes whitespace, hyphens and parentheses, so "+1 (555) 123-4567" becomes "+15551234567".
    val normalized = trimmed.replace(Regex("[\\s\\-()]"), "")

    // Requires a leading plus and then 11 to 17 digits in total (1 to 4 code digits plus 10 to 13
    // more); the example above has 11 digits and passes, and any number without the plus fails.
    return normalized.matches(Regex("^\\+[0-9]{1,4}[0-9]{10,13}$"))
}

fun String.isValidConfirmPassword(
    password: String,
): Boolean {
    // True only when the confirmation has at least 6 characters and equals password exactly.
    return !(this.count() < 6 || this != password)
}

fun String.isNotValidInput(): Boolean {
    // Only the empty string is rejected; whitespace-only input counts as valid.
    return this.isEmpty()
}

fun String.isNotValidPhoneNumberInput(): Boolean {
    // toBigIntegerOrNull accepts a leading sign and digits of any length; the length limit is 20.
    return this.toBigIntegerOrNull() == null || this.count() > 20
}

val String.containsLatinLetter: Boolean
    get() = matches(Regex(".*[A-Za-z].*"))

val String.containsDigit: Boolean
    get() = matches(Regex(".*[0-9].*"))

fun String.isAlphanumeric(): Boolean {
    // The star quantifier makes the empty string count as alphanumeric.
    return this.matches("[A-Za-z0-9]*".toRegex())
}

val String.hasLettersAndDigits: Boolean
    get() = containsLatinLetter && containsDigit

fun String.isIntegerNumber() = toIntOrNull() != null

val String.toDecimalNumber: Boolean
    get() = toDoubleOrNull() != null

/**
 * Removes only parentheses, hyphens and plain spaces; unlike isMobileNumberValid, it keeps tabs,
 * other whitespace and any leading plus.
 */
val String.getPlanPhoneNumber: String
    get() = this
        .replace("(", "")
        .replace(")", "")
        .replace("-", "")
        .replace(" ", "")

fun getInternationalPhoneNumber(
    countryCode: String,
    phoneNumber: String,
): String {
    // Puts one plus in front of the joined parts, so ("1", "5551234567") gives "+15551234567".
    return String.format(Locale.US, "+%s%s", countryCode, phoneNumber)
}

val Long.dateFormatted: String
    get() = try {
        val format = SimpleDateFormat("MMM d, yyyy", Locale.US)
        format.format(Date(this))
    } catch (e: Exception) {
        // On failure the exception text is returned in place of a date, so callers always get a
        // string.
        e.toString()
    }

fun Date.toUtcString(): String {
    val simpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
    // Without this the instant would be written in device time while still carrying the literal Z.
    simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
    return simpleDateFormat.format(this)
}

// Human-readable time elapsed since the given UTC timestamp
fun String.getCommentTime(): String {

    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
    simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")

    // Throws ParseException when the text does not match the pattern that toUtcString writes.
    val uploadedAt: Date = simpleDateFormat.parse(this)
    val currentTime = Date()

    // Counts whole minutes elapsed, truncated at each division; a timestamp in the future yields
    // zero or a negative count.
    val min = ((currentTime.time - uploadedAt.time) / 1000).toInt() / 60
    var time = "1 minute"

    // Zero, negative and one-minute results all return the same singular text.
    if (min <= 0) {
        return time
    }

    if (min == 1) {
        return time
    }

    // Multi-unit buckets round with Math.round, which rounds halves up: 150 minutes is 2.5 hours
    // and shows "3 hours", and 4000 minutes is about 2.78 days and shows "3 days".
    time = when (min) {
        in 2..44 -> "$min minutes"
        in 45..89 -> "1 hour" // 1 hour
        in 90..1439 -> "${Math.round(min.toDouble() / 60)} hours" // 2 hours
        in 1440..2519 -> "1 day" // 1 day (24 hours)
        in 2520..43199 -> "${Math.round(min.toDouble() / 1440)} days" // 2 day
        in 43200..86399 -> "1 month"
        in 86400..525599 -> "${Math.round(min.toDouble() / 43200)} months" // 2 months
        in 525600..914399 -> "1 year" // 1 year (365 days)
        in 914400..1051199 -> "2 years"// 2 years
        else -> "${Math.round(min.toDouble() / 525600)} years"
    }
    return time
}

fun String.dateFromMilliseconds(): String {
    // Uses the device's default locale and time zone; parseLong throws NumberFormatException on
    // text that is not a whole number.
    return SimpleDateFormat("dd,MMM hh:mm a").format(java.lang.Long.parseLong(this)).toString()
}

fun String.timeFromMilliseconds(): String {
    return SimpleDateFormat("hh:mm a").format(java.lang.Long.parseLong(this)).toString()
}

fun String.formatDate(): String {
    val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
    parser.timeZone = TimeZone.getTimeZone("UTC")
    val date: Date = parser.parse(this)
    // Output stays in UTC, not device time, and uses a 24-hour clock while still appending an
    // AM/PM marker.
    val formatter = SimpleDateFormat("yyyy/MM/dd HH:mm a", Locale.getDefault())
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    return formatter.format(date)
}

fun String.mobileNumberWithoutPlus(): String {
    return this.replace("+", "")
}

fun String.getExtension(): String {
    // Returns the text from the last dot onward, dot included, so "clip.mp4" gives ".mp4".
    return this.substring(this.lastIndexOf(".", this.length))
}

val String.firstName: String
    get() {
        val spaceIndex = this.indexOf(" ")
        // With no space the whole string is returned; a leading space yields an empty string.
        return if (spaceIndex < 0) this else this.substring(0, spaceIndex)
    }

fun String.applySpanOnString(
    listOfStrings: List<String>, spanColor: Int, context: Context, textView: TextView
): Spannable {
    val sp = SpannableString(this)
    listOfStrings.forEachIndexed { _, str ->

        val startIndexOfLink = this.indexOf(str)
        val endIndex = startIndexOfLink + str.length

        sp.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The tapped text decides which page opens: the policy page when it equals
                // R.string.policy, and the terms page for any other string.
                if (str == context.getString(R.string.policy)) {
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an
                    // Activity.
                    context.startActivity(Intent(
                        context, TermsAndConditionsActivity::class.java
                    ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(
                        "weburl", "https://video-app.example/privacy-policy.html"
                    ).putExtra("webName", "Policy"))
                } else {
                    context.startActivity(Intent(
                        context, TermsAndConditionsActivity::class.java
                    ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(
                        "weburl", "https://video-app.example/term-of-use.html"
                    ).putExtra("webName", "Term of Use"))
                }
                widget.invalidate()
            }

            // Colors the link by the whole TextView's pressed state, not by which span is touched.
            override fun updateDrawState(ds: TextPaint) {
                if (textView.isPressed) {
                    ds.color = Color.BLUE
                } else {
                    ds.color = Color.RED
                }
                textView.invalidate()
            }
        }, startIndexOfLink, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        // A second span over the same range applies the caller's color resource.
        sp.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context, spanColor
                )
            ), startIndexOfLink, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }
    // Clicks reach onClick only if the caller sets a LinkMovementMethod on the TextView.
    return sp
}

fun String.isValidYoutubeLink(): Boolean {
    val pattern =
        "(http(s)?:\\/\\/)?(www\\.|m\\.)?youtu(be\\.com|\\.be)(\\/watch\\?([&=a-z]{0,})(v=[\\d\\w]{1,}).+|\\/[\\d\\w]{1,})"
    return this.matches(pattern.toRegex())
}

fun String.isValidInstagramLink(): Boolean {
    val pattern =
        "((?:http|https)://)?(?:www\\.)?[\\w\\d\\-]+\\.\\w{2,3}(\\.\\w{2})?(/(?<=/)(?:[\\w\\d\\-./]+)?)?"
    // The pattern checks only general URL shape; the substring test requires instagram.com
    // somewhere in the text.
    if (this.matches(pattern.toRegex()) && this.contains("instagram.com")) {
        return true
    }
    return false
}

fun String.isValidPassword(): Boolean {
    // Only length is checked: 8 or more characters of any kind pass.
    return this.length >= 8
}

fun String.isValidUserName(): Boolean {
    val pattern =
        "^[a-zA-Z0-9_.]{5,20}$"
    // Accepts 5 to 20 characters drawn from letters, digits, underscore and dot.
    return this.matches(pattern.toRegex())
}

fun TextView.makeLinks(
    vararg links: Pair<String, View.OnClickListener>
) {
    val spannableString = SpannableString(this.text)
    // Carried across links so that each search starts after the previous match. Links must
    // therefore be passed in the order they appear, and a repeated word maps to successive
    // occurrences.
    var startIndexOfLink = -1
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = textPaint.linkColor
                textPaint.isUnderlineText = false
                textPaint.isFakeBoldText = true
            }

            override fun onClick(view: View) {
                // Clearing the selection removes the highlight left on the tapped span; the cast
                // relies on the text being set as SPANNABLE below.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }
        }
        startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
        spannableString.setSpan(
            clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // Without this movement method, taps are not delivered to the ClickableSpans.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}
