// Stand-in for the video-editor SDK (not served by any registry): the permission check in its
// call form, permissionsGranted(context, permissions).
package com.fenriro.sdk.core.ui.ext

import android.content.Context

fun permissionsGranted(context: Context, permissions: Array<String>): Boolean =
    context.permissionsGranted(permissions)
