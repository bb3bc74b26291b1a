// Stand-in for the video-editor SDK (not served by any registry): a source of content (music
// track, gallery media, draft) the editor asks for. A request either gives the content at once or
// an intent for a screen that picks it; handleResult starts that screen from the host and hands the
// picked content to the callback. init registers for the screen's result and must run while the
// host is being created.
package com.fenriro.sdk.core.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.lang.ref.WeakReference

interface ContentFeatureProvider<T, H> {

    sealed class Result<out T> {
        class Content<out T>(val content: T) : Result<T>()

        class RequestUi(val intent: Intent) : Result<Nothing>()
    }

    fun init(hostFragment: WeakReference<H>)

    fun requestContent(context: Context, args: Bundle): Result<T>

    fun handleResult(hostFragment: WeakReference<H>, data: Intent, result: (T) -> Unit)
}
