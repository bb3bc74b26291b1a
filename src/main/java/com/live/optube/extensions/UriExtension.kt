/*
 * Looks up the display name a ContentResolver reports for this Uri, returning null when the query
 * gives no cursor or no rows; use closes the cursor on every path.
 */
package com.live.optube.extensions

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

fun Uri.getName(cr: ContentResolver): String? {
    val returnCursor = cr.query(
        this,
        arrayOf<String>(OpenableColumns.DISPLAY_NAME),
        null, null, null
    )
    returnCursor ?: return null
    return returnCursor.use {
        when {
            it.moveToFirst() -> {
                it.getString(
                    it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                )
            }
            else -> null
        }
    }
}
