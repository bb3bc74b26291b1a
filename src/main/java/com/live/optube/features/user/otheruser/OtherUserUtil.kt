/*
 * Builds and starts view intents for external profile links.
 */
package com.live.optube.features.user.otheruser

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object OtherUserUtil {

    fun getYoutubeIntent(url: String): Intent {
        return Intent(Intent.ACTION_VIEW).also {
            it.data = Uri.parse(url)
        }
    }

    fun openInstagramProfile(pm: PackageManager, url: String, context: Context) {
        var url = url
        if (url.endsWith("/")) {
            url = url.substring(0, url.length - 1)
        }
        val username = url.substring(url.lastIndexOf("/") + 1)
        val appUrl = "http://instagram.com/_u/$username"
        val webUrl = "https://instagram.com/$username"
        // If building the app-style intent throws, the plain web URL is used instead.
        val intent = try {
            Intent(Intent.ACTION_VIEW, Uri.parse(appUrl))
        } catch (e: Exception) {
            Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))
        }
        // The intent is started only when some activity can handle it; otherwise the call does
        // nothing.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
}
