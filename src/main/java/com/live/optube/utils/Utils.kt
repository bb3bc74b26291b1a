/*
 * Stateless helpers used across the app: Android version checks, parsing of country and phone
 * strings, view slide and fade animations, clipboard and share intents, fixed messages per app
 * language, and device and package lookups. Many take a Context or View from the caller.
 * getAddToGooglePayURL, shareIntent, pxFromDp and the two message getters read global state from
 * ApplicationManager, LanguageManager or OptubeApplication.context, so that state must be set up
 * before they are called. showView and hideView work as a pair: showing schedules a fade-out two
 * seconds later on the main looper.
 */
package com.live.optube.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView

import androidx.core.view.ViewCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.textfield.TextInputEditText
import com.live.optube.OptubeApplication
import com.live.optube.R
import com.live.optube.domain.model.base.lookups.Country
import com.live.optube.extensions.drawable
import com.live.optube.extensions.getRawTextFile
import com.live.optube.extensions.hideView
import com.live.optube.extensions.toast
import com.live.optube.global.AppLanguage
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.LanguageManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import org.json.JSONArray

object Utils {

    /**
     * Always true, so any check on it takes the Marshmallow-and-above path on every device.
     */
    fun hasMarshmallow() = true

    fun hasAndroidTen() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun hasAndroid13() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    fun hasOreo() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * Expects a code and a bracketed calling code separated by a space, such as "BE (32)", and
     * returns the part before the first space, here "BE".
     */
    fun getCountryCode(fullCountryInfo: String): String {
        if (fullCountryInfo.isEmpty()) return ""
        return fullCountryInfo.split(" ").toTypedArray()[0]
    }
    /**
     * Needs at least one space, or indexing [1] throws. It takes the second token and strips the
     * brackets, so "BE (32)" gives "32".
     */
    fun getCountryCallingCode(fullCountryInfo: String): String {
        if (fullCountryInfo.isEmpty()) return ""
        return fullCountryInfo.split(" ").toTypedArray()[1].replace("(", "").replace(")", "")
    }

    /**
     * Joins the parts with a leading plus and no separator: "32" and "470000000" give
     * "+32470000000".
     */
    fun getInternationalPhoneNumber(countryCallingCode: String, phoneNumber: String) = String.format(Locale.US, "+%s%s", countryCallingCode, phoneNumber)

    fun getBaseApiUrl() = "https://streaming-api.example/"

    /**
     * Uniqueness rests only on the millisecond clock, so two calls in the same millisecond return
     * the same name.
     */
    fun getUniqueImageFileName() = ("img_" + System.currentTimeMillis() + ".jpg")

    fun getUniqueVideoFileName() = ("video_" + System.currentTimeMillis() + ".mp4")

    /**
     * Returns an empty string when the package lookup fails.
     */
    fun getAppVersion(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Drops a single leading zero so a national number can follow a calling code: "0470" becomes
     * "470". An empty string throws, because first() needs a character.
     */
    fun getUserPhoneNumber(phoneNumber: String): String {
        var phoneNumber = phoneNumber
        if (phoneNumber.first().toString() == "0")
            phoneNumber = phoneNumber.substring(1)
        return phoneNumber
    }

    /**
     * Returns the first space-separated word. A leading space makes that word empty: " Ann" gives
     * "".
     */
    fun getUserFirstName(userName: String): String {
        return if (userName.contains(" ")) {
            val items = userName.split(" ").toTypedArray()
            items[0]
        } else userName
    }

    /**
     * The context must be non-null, because !! throws otherwise.
     */
    fun isGooglePlayServicesAvailable(context: Context?): Boolean {
        val googleAvailability = GoogleApiAvailability.getInstance()
        val status = googleAvailability.isGooglePlayServicesAvailable(context!!)
        return status == ConnectionResult.SUCCESS
    }

    /**
     * Moves the view down by its own height over 200 ms, and fillAfter keeps it there. The height
     * must already be measured, since a zero height produces no movement.
     */
    fun slideToBottom(view: View) {
        val animation: TranslateAnimation = TranslateAnimation(
            0.0f, 0.0f,
            0.0f, view.height.toFloat()
        )
        animation.duration = 200
        animation.fillAfter = true
        view.startAnimation(animation)
        view.visibility = View.INVISIBLE
    }

    /**
     * Slides the view up from one height below into place. Bringing it to front and raising
     * translationZ to 90 makes it draw above its siblings.
     */
    fun slideToTop(view: View) {
        val animation: TranslateAnimation = TranslateAnimation(
            0.0f, 0.0f,
            view.height.toFloat(), 0.0f
        )
        animation.duration = 200 //keep change the animation duration time up to you
        animation.fillAfter = true
        view.startAnimation(animation)
        view.visibility = View.VISIBLE
        view.bringToFront()
        ViewCompat.setTranslationZ(view, 90f)
    }

    fun slideView(view: View, value: Float) {
        // With a single value, the animation runs from the current translationY to value, so value
        // is an absolute offset, not a step.
        val animation = ObjectAnimator.ofFloat(view, "translationY", value)
        animation.duration = 200
        animation.start()
    }

    /**
     * Returns whole days from the given UTC timestamp until now, truncated toward zero. A time 36
     * hours ago gives 1, and a time 36 hours ahead gives -1.
     */
    fun getDaysBetweenTwoDate(date: String): Long {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        val firstDate = Date()
        // parse throws ParseException when the text does not match. The 'Z' is matched as a
        // literal, so the time is read in UTC as set on the format.
        val secondDate = format.parse(date)
        return if (secondDate != null) {
            val differenceInTime = firstDate.time - secondDate.time
            TimeUnit.DAYS.convert(differenceInTime, TimeUnit.MILLISECONDS)
        } else 0
    }

    fun openWebPage(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Starts the activity only when some app can handle the URL, and otherwise does nothing.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * Reads the system locale, not any language chosen inside the app. From Android N on, it takes
     * the first entry of the locale list.
     */
    fun getDeviceLanguage(): String {
        val systemLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            Resources.getSystem().configuration.locale
        }

        return systemLocale.language
    }

    /**
     * Builds a relative path from the current authorization's refreshToken, and throws if
     * authorization is null.
     */
    fun getAddToGooglePayURL() = "wallet/" + ApplicationManager.authorization!!.refreshToken + "?device=android"

    fun togglePassword(etPasswordField: TextInputEditText, icon: ImageView) {
        // The check compares against the shared PasswordTransformationMethod instance, so any
        // other method counts as "visible" and flips to hidden. The selection is moved to the end
        // in both branches so the cursor stays after the text when the method changes.
        if (etPasswordField.transformationMethod == PasswordTransformationMethod.getInstance()) {
            etPasswordField.transformationMethod = HideReturnsTransformationMethod.getInstance()
            icon.setImageDrawable(etPasswordField.drawable(R.drawable.ic_eye))
            etPasswordField.setSelection(etPasswordField.text.toString().length)
        } else {
            etPasswordField.transformationMethod = PasswordTransformationMethod.getInstance()
            icon.setImageDrawable(etPasswordField.drawable(R.drawable.ic_eye_blocked))
            etPasswordField.setSelection(etPasswordField.text.toString().length)
        }
    }

    /**
     * Copies without any feedback, unlike copyToClipBoard, which also shows a toast.
     */
    fun copyText(context: Context, textToCopy: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("label", textToCopy)
        clipboard?.setPrimaryClip(clip)
    }

    fun showView(view: View) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f)
                .setDuration(view.resources
                        .getInteger(android.R.integer.config_shortAnimTime)
                        .toLong()).setListener(null)
        // The delayed hide cannot be cancelled from here, so it runs two seconds later even if the
        // view was hidden or shown again meanwhile.
        Handler(Looper.getMainLooper()).postDelayed({
            hideView(view)
        }, 2000)
    }

    fun hideView(view: View) {
        view.animate()
                .alpha(0f)
                .setDuration(view.resources
                        .getInteger(android.R.integer.config_shortAnimTime)
                        .toLong())
                .setListener(object : AnimatorListenerAdapter() {
                    // Runs only after the fade reaches zero alpha, and then hands the view to the
                    // hideView extension.
                    override fun onAnimationEnd(animation: Animator) {
                        view.hideView()
                    }
                })
    }

    /**
     * Reads the raw countries file as a JSON array and keeps its order. Every entry must have
     * string fields name, dial_code, flag and code, or getString throws JSONException.
     */
    fun loadCountriesList(context: Context): ArrayList<Country> {
        val items = ArrayList<Country>()
        val string = context.resources.getRawTextFile(R.raw.countries)

        val jsonResponse = JSONArray(string)
        for (i in 0 until jsonResponse.length()) {
            val jsonObject = jsonResponse.getJSONObject(i)
            val name = jsonObject.getString("name")
            val dialCode = jsonObject.getString("dial_code")
            val flag = jsonObject.getString("flag")
            val code = jsonObject.getString("code")
            items.add(Country(name, dialCode, flag, code))
        }
        return items
    }

    fun getNotInternetConnectionMessage(): String {
        // There is no else branch, so these cases cover every AppLanguage value. A new value needs
        // a branch here and in getGeneralErrorMessage.
        return when (LanguageManager.getApplicationLanguage()) {
            AppLanguage.ENGLISH -> "Check your internet connection and try again."
            AppLanguage.FRENCH -> "vérifiez votre connexion Internet et réessayez."
            AppLanguage.DUTCH -> "controleer uw internetverbinding en probeer het opnieuw."
        }
    }

    fun getGeneralErrorMessage(): String {
        return when (LanguageManager.getApplicationLanguage()) {
            AppLanguage.ENGLISH -> "Something went wrong, please try later."
            AppLanguage.FRENCH -> "Une erreur s'est produite, veuillez réessayer plus tard."
            AppLanguage.DUTCH -> "Er is een fout opgetreden, probeer het later opnieuw."
        }
    }

    fun copyToClipBoard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("label", text)
        // Shows the toast only when the clipboard service was found and the copy was made.
        if (clipboard != null && clip != null) {
            clipboard.setPrimaryClip(clip)
            val successText = context.getString(R.string.text_copied)
            context.toast(successText)
        }
    }

    fun shareIntent(context: Context) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        // Inserts the current user's name, or nothing if userDetails is null.
        val shareBodyText = "Hello there, ${ApplicationManager.userDetails?.userName.orEmpty()}  invited you to join OpTube.\n\nDownload OpTube from PlayStore.\nhttps://play.google.com/store/apps/details?id=com.live.stream"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText)
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"))
    }

    fun pxFromDp(dp: Float): Int {
        // Truncates toward zero: 10 dp at density 2.75 gives 27.5, which becomes 27. It uses the
        // app-wide context, so it follows that context's display metrics.
        return (dp * OptubeApplication.context.resources.displayMetrics.density).toInt()
    }

    fun getDeviceID(context: Context): String {
        var id = Settings.Secure
                .getString(context.contentResolver,
                        Settings.Secure.ANDROID_ID)
        // A null ANDROID_ID is turned into an empty string, so callers always get a non-null
        // value.
        if (id == null) {
            id = ""
        }
        return id
    }

    /**
     * Text before the first space, so "Ann Lee" gives "Ann". Unlike getUserFirstName, it accepts
     * null and returns "" for it.
     */
    fun getFirstName(name: String?): String {
        return if (name != null) {
            if (name.contains(" ")) {
                name.substring(0, name.indexOf(" "))
            } else {
                name
            }
        } else ""
    }

    fun isAppInstalled(context: Context, packageName: String?): Boolean {
        return try {
            val packageManager = context.packageManager
            // packageName must be non-null, because !! throws otherwise. A lookup that fails with
            // NameNotFoundException returns false.
            packageManager.getApplicationInfo(packageName!!, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
