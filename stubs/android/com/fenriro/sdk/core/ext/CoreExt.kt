// Stand-in for the video-editor SDK (not served by any registry): small helpers the SDK screens
// and data classes share.
package com.fenriro.sdk.core.ext

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.fenriro.sdk.core.data.TrackDataValidationResult
import com.google.android.material.tabs.TabLayout
import java.io.FileNotFoundException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.math.roundToInt

private const val TAG = "CoreExt"

fun Boolean.intValue(): Int = if (this) 1 else 0

/**
 * Dp to pixels with the screen's density, e.g. 16 on a 3x screen gives 48.
 */
val Int.toPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * The id of a resource of this app looked up by name and type ("string", "drawable", ...), or null
 * when there is none.
 */
fun Context.getResourceByName(name: String, type: String): Int? =
    resources.getIdentifier(name, type, packageName).takeIf { it != 0 }

/**
 * Opens the file for reading; null when it cannot be opened.
 */
fun Context.obtainReadFileDescriptor(uri: Uri): ParcelFileDescriptor? =
    try {
        contentResolver.openFileDescriptor(uri, "r")
    } catch (e: FileNotFoundException) {
        Log.w(TAG, "Cannot open $uri", e)
        null
    } catch (e: SecurityException) {
        Log.w(TAG, "Cannot open $uri", e)
        null
    } catch (e: IllegalArgumentException) {
        Log.w(TAG, "Cannot open $uri", e)
        null
    }

/**
 * True when this error, or one of its causes, comes from a network that cannot be reached.
 */
fun Throwable.isNetworkUnavailableError(): Boolean =
    generateSequence(this) { it.cause }.take(MAX_CAUSE_DEPTH).any {
        it is UnknownHostException || it is ConnectException ||
            it is SocketTimeoutException || it is NoRouteToHostException
    }

private const val MAX_CAUSE_DEPTH = 10

/**
 * Items whose name is in order come first, in that order; the rest keep their order after them.
 */
fun <T> List<T>.sortWithOrder(order: List<String>, nameOf: (T) -> String): List<T> {
    val positions = order.withIndex().associate { it.value to it.index }
    return sortedBy { positions[nameOf(it)] ?: Int.MAX_VALUE }
}

/**
 * A message for the user about a rejected audio track; null for an acceptable one.
 */
fun TrackDataValidationResult.getDescription(context: Context): String? = when (this) {
    TrackDataValidationResult.ACCEPTABLE -> null
    TrackDataValidationResult.NOT_READABLE -> "The audio file cannot be read"
    TrackDataValidationResult.TOO_SHORT -> "The audio track is too short"
}

fun TabLayout.doOnTabSelected(action: (position: Int) -> Unit) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = action(tab.position)

        override fun onTabUnselected(tab: TabLayout.Tab) = Unit

        override fun onTabReselected(tab: TabLayout.Tab) = Unit
    })
}

/**
 * Runs block now if the owner's lifecycle has reached state, and drops it otherwise.
 */
fun LifecycleOwner.whenStateAtLeast(state: Lifecycle.State, block: () -> Unit) {
    if (lifecycle.currentState.isAtLeast(state)) block()
}

/**
 * The same for a view, with the lifecycle of the screen it is shown in; a view not attached to one
 * runs nothing.
 */
fun View.whenStateAtLeast(state: Lifecycle.State, block: () -> Unit) {
    findViewTreeLifecycleOwner()?.whenStateAtLeast(state, block)
}
